package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class AfterSaleList implements Serializable {
	public String bgColor;
	public String content;
	public String identity;
	public String picTitle;
	/**
	 * Declared as ArrayList, so Gson builds an ArrayList. The getter returns that same list, or
	 * null if the key is missing.
	 */
	public ArrayList<String> picUrl;
	public String statusType;
	public String time;
	public String title;

	public String getBgColor() {
		return bgColor;
	}

	public String getContent() {
		return content;
	}

	public String getIdentity() {
		return identity;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public ArrayList<String> getPicUrl() {
		return picUrl;
	}

	public String getStatusType() {
		return statusType;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}
}
