package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BrandInfo implements Serializable {
	/**
	 * These have no accessors, so read the public fields.
	 */
	public String brandCode;
	public String brandPic;
	public String brandZNName;
}
