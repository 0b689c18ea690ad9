package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CcVideo implements Serializable {
	/**
	 * Keys must match the server's JSON exactly, so renaming a field silently leaves it null or 0.
	 */
	public String ccvid;
	public String img;
	/**
	 * Primitive, so a missing key reads as 0 rather than null.
	 */
	public int status;

	public String getCcvid() {
		return ccvid;
	}

	public String getImg() {
		return img;
	}

	public int getStatus() {
		return status;
	}
}
