package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SettingConfigRequestEntity extends BaseRequest implements Serializable {
	/**
	 * This field has no setter, so it stays null unless assigned directly; its JSON key is spelled
	 * exactly as the field.
	 */
	public com.raltelin.qianheshengyun.app.entity.NavigationVersion navigationVerson;
	public String adNavigationVersion;
	/**
	 * client goes out as a nested object with its own fields.
	 */
	public com.raltelin.library.common.entity.ClientInfoEntity client;
	public String navigationVersion;
	public String picNm;
	/**
	 * The push and version values are strings passed through unchanged.
	 */
	public String pushToken;
	public String pushType;
	public String secret;
	public String showLocation;
	public String sqNum;

	public void setAdNavigationVersion(String adNavigationVersion) {
		this.adNavigationVersion = adNavigationVersion;
	}

	public void setClient(com.raltelin.library.common.entity.ClientInfoEntity client) {
		this.client = client;
	}

	public void setNavigationVersion(String navigationVersion) {
		this.navigationVersion = navigationVersion;
	}

	public void setPicNm(String picNm) {
		this.picNm = picNm;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setShowLocation(String showLocation) {
		this.showLocation = showLocation;
	}

	public void setSqNum(String sqNum) {
		this.sqNum = sqNum;
	}
}
