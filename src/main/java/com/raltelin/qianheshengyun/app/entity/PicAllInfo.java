package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PicAllInfo implements Serializable {
	public PicInfo bigPicInfo;
	public PicInfo smallPicInfo;
	public String picInfo;

	public PicInfo getBigPicInfo() {
		return bigPicInfo;
	}

	public void setBigPicInfo(PicInfo bigPicInfo) {
		this.bigPicInfo = bigPicInfo;
	}

	public PicInfo getSmallPicInfo() {
		return smallPicInfo;
	}

	public void setSmallPicInfo(PicInfo smallPicInfo) {
		this.smallPicInfo = smallPicInfo;
	}

	public void setPicInfo(String picInfo) {
		this.picInfo = picInfo;
	}
}
