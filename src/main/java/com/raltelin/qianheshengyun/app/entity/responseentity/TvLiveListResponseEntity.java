package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.TodayTvLivePicBean;
import com.raltelin.qianheshengyun.app.entity.Pager;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TvLiveListResponseEntity extends BaseResponse implements Serializable {
	public TvLiveListResponseEntity.AdvertColumnInfo advertColumnInfo;
	/**
	 * Snake-case fields such as banner_name are the exact JSON keys; a camelCase rename leaves
	 * them null.
	 */
	public String banner_name;
	public List<HostProductBean> hostList;
	public List<TodayTvLivePicBean> imgList;
	public Pager paged;
	public List<TodayProduct> products;
	/**
	 * systemDate is a string as sent; nothing here parses it.
	 */
	public String systemDate;
	/**
	 * Type is the nested RedPackageRBean of HomeNavigationResponseEntity, so changes there also
	 * change this parse.
	 */
	public HomeNavigationResponseEntity.RedPackageRBean redPackage;

	public TvLiveListResponseEntity.AdvertColumnInfo getAdvertColumnInfo() {
		return advertColumnInfo;
	}

	public String getBanner_name() {
		return banner_name;
	}

	public List<HostProductBean> getHostList() {
		return hostList;
	}

	public List<TodayTvLivePicBean> getImgList() {
		return imgList;
	}

	public Pager getPaged() {
		return paged;
	}

	public List<TodayProduct> getProducts() {
		return products;
	}

	public String getSystemDate() {
		return systemDate;
	}

	/**
	 * Static so Gson builds it without an outer instance. Width, height and is_share are strings
	 * as sent; numeric use needs parsing, and Integer.parseInt throws on null or non-digits.
	 */
	public static class AdvertColumnInfo implements Serializable {
		public String img_url;
		public String img_width;
		public String img_height;
		public String link_type;
		public String activityPnm;
		public String ygActivityName;
		public String link_url;
		public String is_share;
		public String share_title;
		public String share_img_url;
		public String share_content;
		public String xcx_id;

		public String getImg_url() {
			return img_url;
		}

		public String getImg_width() {
			return img_width;
		}

		public String getImg_height() {
			return img_height;
		}

		public String getLink_type() {
			return link_type;
		}

		public String getActivityPnm() {
			return activityPnm;
		}

		public String getYgActivityName() {
			return ygActivityName;
		}

		public String getLink_url() {
			return link_url;
		}

		public String getIs_share() {
			return is_share;
		}

		public String getShare_title() {
			return share_title;
		}

		public String getShare_img_url() {
			return share_img_url;
		}

		public String getShare_content() {
			return share_content;
		}

		public String getXcx_id() {
			return xcx_id;
		}
	}
}
