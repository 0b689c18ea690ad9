package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ApiOrderDetailsBalancePayResult implements Serializable {
	public String payType;
	/**
	 * The amount is a string, so parse it before computing.
	 */
	public String sumDueMoney;

	public String getPayType() {
		return payType;
	}

	public String getSumDueMoney() {
		return sumDueMoney;
	}
}
