package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TodayTvLivePicBean implements Serializable {
	public String forwardUrl;
	public String imgUrl;
	/**
	 * height and width are ints, 0 when absent; guard a ratio of them against division by zero.
	 */
	public int height;
	public int width;

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getForwardUrl() {
		return forwardUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
