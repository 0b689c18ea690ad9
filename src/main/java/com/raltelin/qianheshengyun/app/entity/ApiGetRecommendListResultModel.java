package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ApiGetRecommendListResultModel implements Serializable {
	/**
	 * All fields are strings as received, and any key missing from the JSON stays null.
	 */
	public String avatar;
	public String dateTime;
	public String mobile;
	public String nickName;
	public String status;

	public String getAvatar() {
		return avatar;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getStatus() {
		return status;
	}
}
