package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PicInfo implements Serializable {
	/**
	 * picNewUrl and picUrl are separate keys; each getter returns only its own field.
	 */
	public String picNewUrl;

	public String getPicNewUrl() {
		return picNewUrl;
	}

	public void setPicNewUrl(String picNewUrl) {
		this.picNewUrl = picNewUrl;
	}
	public String picUrl;

	public String getPicUrl() {
		return picUrl;
	}
	public String ccvid;

	public String getCcvid() {
		return ccvid;
	}
	/**
	 * Width and height come as strings; parse them before any arithmetic.
	 */
	public String width;
	public String height;

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}
}
