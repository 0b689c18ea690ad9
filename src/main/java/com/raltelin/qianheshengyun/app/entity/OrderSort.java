package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names): one parcel of an order confirmation,
 * the SKUs in it and its freight.
 */
public class OrderSort implements Serializable {
	/**
	 * SKU codes that go together in this parcel.
	 */
	public List<String> skuCodes;
	/**
	 * Freight of this parcel as a double; 0.0 when the key is absent.
	 */
	public double tranMoney;
	public String jjgFlag;

	public List<String> getSkuCodes() {
		return skuCodes;
	}

	public double getTranMoney() {
		return tranMoney;
	}
}
