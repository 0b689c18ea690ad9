package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class AlipayPaymentResult implements Serializable {
	/**
	 * This is the only field; it stays null when the key is absent from the response.
	 */
	public String alipaySign;

	public String getAlipaySign() {
		return alipaySign;
	}
}
