package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderDetailRequestEntity implements Serializable {
	/**
	 * app_vision has no setter; Gson leaves out of the request body any field that is still null.
	 */
	public String app_vision;
	public String buyer_code;
	public String order_code;

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
}
