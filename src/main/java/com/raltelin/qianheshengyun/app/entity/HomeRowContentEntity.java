package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomeRowContentEntity implements Serializable {
	/**
	 * One class covers both rows and their items; contentList holds more of the same type and
	 * nests freely.
	 */
	public String categoryCode;
	public String collageType;
	public String activityPnm;
	public String columnID;
	public String columnName;
	public String columnType;
	public List<HomeRowContentEntity> contentList;
	public String description;
	public String descriptionColor;
	public String discount;
	public String endTime;
	public String futureProgram;
	public String isShare;
	public List<LabelsInfoBean> labelsInfo;
	public String mainpicUrl;
	public String manyCollage;
	public String orderAssessment;
	/**
	 * A missing key leaves these ints at 0, so any ratio built from them needs a zero check.
	 */
	public int picHeight;
	public int picOriginHeight;
	public int picOriginWidth;
	public String picUrl;
	public String picture;
	/**
	 * The spelling must match the server key exactly to be filled.
	 */
	public String procuctCode;
	public String prodPicUrl;
	/**
	 * A nested HomeGoodsEntity that can be replaced through setProductInfo.
	 */
	public HomeGoodsEntity productInfo;
	public String productName;
	public String productNameString;
	public String productPrice;
	public String sellPrice;
	public String shareContent;
	public String shareLink;
	public String sharePic;
	public String shareTitle;
	public String showmoreLinktype;
	public String showmoreLinkvalue;
	public String showmoreTitle;
	/**
	 * Times stay strings; setStartTime and setEndTime overwrite them without any format check.
	 */
	public String startTime;
	public String sysTime;
	public String title;
	public String titleColor;
	public String videoLink;
	public String videoUrlTV;
	public String ygActivityName;
	public String labelsPic;
	/**
	 * Has no getter and is read only through the field, like labelsPic.
	 */
	public String rateOfProgress;

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getActivityPnm() {
		return activityPnm;
	}

	public String getColumnID() {
		return columnID;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public List<HomeRowContentEntity> getContentList() {
		return contentList;
	}

	public String getDescription() {
		return description;
	}

	public String getDescriptionColor() {
		return descriptionColor;
	}

	public String getDiscount() {
		return discount;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFutureProgram() {
		return futureProgram;
	}

	public String getIsShare() {
		return isShare;
	}

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public String getMainpicUrl() {
		return mainpicUrl;
	}

	public String getManyCollage() {
		return manyCollage;
	}

	public String getOrderAssessment() {
		return orderAssessment;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public int getPicOriginHeight() {
		return picOriginHeight;
	}

	public int getPicOriginWidth() {
		return picOriginWidth;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicture() {
		return picture;
	}

	public String getProcuctCode() {
		return procuctCode;
	}

	public String getProdPicUrl() {
		return prodPicUrl;
	}

	public HomeGoodsEntity getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(HomeGoodsEntity productInfo) {
		this.productInfo = productInfo;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNameString() {
		return productNameString;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShowmoreLinktype() {
		return showmoreLinktype;
	}

	public void setShowmoreLinktype(String showmoreLinktype) {
		this.showmoreLinktype = showmoreLinktype;
	}

	public String getShowmoreLinkvalue() {
		return showmoreLinkvalue;
	}

	public void setShowmoreLinkvalue(String showmoreLinkvalue) {
		this.showmoreLinkvalue = showmoreLinkvalue;
	}

	public String getShowmoreTitle() {
		return showmoreTitle;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSysTime() {
		return sysTime;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public String getVideoUrlTV() {
		return videoUrlTV;
	}

	public void setVideoUrlTV(String videoUrlTV) {
		this.videoUrlTV = videoUrlTV;
	}

	public String getYgActivityName() {
		return ygActivityName;
	}
}
