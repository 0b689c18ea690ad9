package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PicInfos implements Serializable {
	public String ccvid;
	public String picUrl;
	/**
	 * status is an int and stays 0 when the key is missing.
	 */
	public int status;

	public void setCcvid(String ccvid) {
		this.ccvid = ccvid;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCcvid() {
		return ccvid;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getStatus() {
		return status;
	}
}
