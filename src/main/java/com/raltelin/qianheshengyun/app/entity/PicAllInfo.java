package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PicAllInfo implements Serializable {
	/**
	 * Three sizes of one picture; any of them is null when its key is missing.
	 */
	public PicInfos bigPicInfo;
	public PicInfos smallPicInfo;
	/**
	 * picInfo has a setter but no getter here, so it is read through the public field.
	 */
	public PicInfos picInfo;

	public PicInfos getBigPicInfo() {
		return bigPicInfo;
	}

	public void setBigPicInfo(PicInfos bigPicInfo) {
		this.bigPicInfo = bigPicInfo;
	}

	public PicInfos getSmallPicInfo() {
		return smallPicInfo;
	}

	public void setSmallPicInfo(PicInfos smallPicInfo) {
		this.smallPicInfo = smallPicInfo;
	}

	public void setPicInfo(PicInfos picInfo) {
		this.picInfo = picInfo;
	}
}
