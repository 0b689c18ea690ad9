package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SkuCodeEntity implements Serializable {
	public String area_code;
	public String product_code;
	public String sku_code;
	/**
	 * sku_num is a String here but an int in SkuGoodsInfoEntity; convert when moving a count
	 * between them.
	 */
	public String sku_num;

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public void setSku_code(String sku_code) {
		this.sku_code = sku_code;
	}

	public void setSku_num(String sku_num) {
		this.sku_num = sku_num;
	}
}
