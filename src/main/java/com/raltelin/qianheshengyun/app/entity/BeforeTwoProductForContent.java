package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BeforeTwoProductForContent implements Serializable {
	public String categoryCode;
	public String activityPnm;
	public String columnID;
	public String columnType;
	public String futureProgram;
	/**
	 * isShare is text, not a boolean, so compare its value as a string.
	 */
	public String isShare;
	/**
	 * A nested object parsed as HomeGoodsEntity, which is null when the key is absent.
	 */
	public HomeGoodsEntity productInfo;
	public String shareContent;
	public String shareLink;
	public String sharePic;
	public String shareTitle;
	public String showmoreLinktype;
	public String showmoreLinkvalue;
	public String showmoreTitle;
	public String ygActivityName;
	public String picture;

	public String getPicture() {
		return picture;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getActivityPnm() {
		return activityPnm;
	}

	public String getColumnID() {
		return columnID;
	}

	public String getColumnType() {
		return columnType;
	}

	public String getFutureProgram() {
		return futureProgram;
	}

	public String getIsShare() {
		return isShare;
	}

	public HomeGoodsEntity getProductInfo() {
		return productInfo;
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

	public String getShowmoreLinkvalue() {
		return showmoreLinkvalue;
	}

	public String getShowmoreTitle() {
		return showmoreTitle;
	}

	public String getYgActivityName() {
		return ygActivityName;
	}
}
