/*
 * Holds the personal center response: a list of button entries and one game center advertisement,
 * each behind accessors. The advertisement wraps an entry type, a programa_num and a list of
 * column entries. Each entry carries jump settings, a display image and its size, and share
 * settings. Both nested classes are non-static, so each instance needs an enclosing response, and
 * toString prints only the button list.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.MyCenterBtnEntity;

import java.io.Serializable;
import java.util.List;

public class MyCenterButtonResponseEntity extends BaseResponse implements
		Serializable {

	/**
	 * 所有广告按钮
	 */
	private List<MyCenterBtnEntity> btnList;
	/**
	 * 游戏中心广告
	 */
	private AdvertisementInfo advert;

	/**
	 * Returns null when the response has no advertisement, since advert has no initializer.
	 */
	public AdvertisementInfo getAdvert() {
		return advert;
	}

	public void setAdvert(AdvertisementInfo advert) {
		this.advert = advert;
	}

	public List<MyCenterBtnEntity> getBtnList() {
		return btnList;
	}

	public void setBtnList(List<MyCenterBtnEntity> btnList) {
		this.btnList = btnList;
	}

	@Override
	public String toString() {
		return "MyCenterButtonResponseEntity{btnList=" + btnList + "}";
	}

	// 游戏中心广告对象
	public class AdvertisementInfo {

		private String adverEntrType;
		private String programa_num;

		/**
		 * Null until set; the getter returns the stored list itself.
		 */
		private List<AdvertiseColumnmentInfos> advertiseColumnmentInfos;

		public List<AdvertiseColumnmentInfos> getAdvertiseColumnmentInfos() {
			return advertiseColumnmentInfos;
		}

		public void setAdvertiseColumnmentInfos(List<AdvertiseColumnmentInfos> advertiseColumnmentInfos) {
			this.advertiseColumnmentInfos = advertiseColumnmentInfos;
		}

		public String getAdverEntrType() {
			return adverEntrType;
		}

		public void setAdverEntrType(String adverEntrType) {
			this.adverEntrType = adverEntrType;
		}

		public String getPrograma_num() {
			return programa_num;
		}

		public void setPrograma_num(String programa_num) {
			this.programa_num = programa_num;
		}

	}

	// 具体游戏中心广告对象
	public class AdvertiseColumnmentInfos {

		public String jumpType;// 跳转的形式 2:普通h5 3：taro 父商学
		public String path;//跳转路径 编码形式传
		public String originalId;//跳转路径父商学id

		/**
		 * ygActivityName and activityPnm are read and written only through accessors, unlike the
		 * three public jump fields above.
		 */
		private String ygActivityName;
		private String activityPnm;

		private String imgUrl;
		/**
		 * The entry carries its own adverEntrType alongside the one on AdvertisementInfo; the two
		 * are stored separately and nothing here keeps them in step.
		 */
		private String adverEntrType;
		/**
		 * 是否可分享，0否，1是
		 */
		private String isShare;
		private String shareTitle;
		private String shareContent;
		private String shareImgUrl;
		private String urlLink;
		/**
		 * Image width and height are ints that default to 0 when absent.
		 */
		private int imgWidth;
		private int imgHeight;

		public String getActivityPnm() {
			return activityPnm;
		}

		public void setActivityPnm(String activityPnm) {
			this.activityPnm = activityPnm;
		}

		public String getYgActivityName() {
			return ygActivityName;
		}

		public void setYgActivityName(String ygActivityName) {
			this.ygActivityName = ygActivityName;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getAdverEntrType() {
			return adverEntrType;
		}

		public void setAdverEntrType(String adverEntrType) {
			this.adverEntrType = adverEntrType;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		public int getImgWidth() {
			return imgWidth;
		}

		public void setImgWidth(int imgWidth) {
			this.imgWidth = imgWidth;
		}

		public String getIsShare() {
			return isShare;
		}

		/**
		 * Stored as a String, so checks must compare text such as "1", not a number.
		 */
		public void setIsShare(String isShare) {
			this.isShare = isShare;
		}

		public String getShareImgUrl() {
			return shareImgUrl;
		}

		public void setShareImgUrl(String shareImgUrl) {
			this.shareImgUrl = shareImgUrl;
		}

		public String getUrlLink() {
			return urlLink;
		}

		public void setUrlLink(String urlLink) {
			this.urlLink = urlLink;
		}

		public int getImgHeight() {
			return imgHeight;
		}

		public void setImgHeight(int imgHeight) {
			this.imgHeight = imgHeight;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

	}
}
