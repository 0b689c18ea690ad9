package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderSort implements Serializable {
	public String skuCodes;
	public String tranMoney;
	public String jjgFlag;

	public String getSkuCodes() {
		return skuCodes;
	}

	public String getTranMoney() {
		return tranMoney;
	}
}
