package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class UnionPaymentResult implements Serializable {

	/**
	 * Null when the server omits it; check before opening.
	 */
	public String payUrl;

	public String getPayUrl() {
		return payUrl;
	}
}
