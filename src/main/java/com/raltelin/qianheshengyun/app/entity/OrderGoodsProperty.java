package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderGoodsProperty implements Serializable {
	/**
	 * One spec or style entry: the key names it and standardAndStyleValue holds its value.
	 */
	public String standardAndStyleKey;
	public String standardAndStyleValue;

	public String getStandardAndStyleKey() {
		return standardAndStyleKey;
	}

	public String getStandardAndStyleValue() {
		return standardAndStyleValue;
	}
}
