package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderInfoIfSuccess implements Serializable {
	/**
	 * Code of the order the server returned; null if the key is missing.
	 */
	public String orderCode;

	public String getOrderCode() {
		return orderCode;
	}
}
