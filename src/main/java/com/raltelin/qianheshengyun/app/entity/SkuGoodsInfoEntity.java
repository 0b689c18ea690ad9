package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SkuGoodsInfoEntity implements Serializable {
	public String area_code;
	/**
	 * option and sku_num are ints, 0 when absent.
	 */
	public int option;
	public String product_code;
	public String sku_code;
	public int sku_num;
	/**
	 * message has a setter only, so it is the one field set from app code.
	 */
	public String message;

	public String getArea_code() {
		return area_code;
	}

	public int getOption() {
		return option;
	}

	public String getProduct_code() {
		return product_code;
	}

	public String getSku_code() {
		return sku_code;
	}

	public int getSku_num() {
		return sku_num;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
