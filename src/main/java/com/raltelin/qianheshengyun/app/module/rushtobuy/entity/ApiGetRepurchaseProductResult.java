/*
 * Holds one product entry of a repurchase result as plain mutable fields with getters and setters,
 * and has no logic or validation. Prices, stock, tag and status are all kept as strings exactly as
 * they are assigned, and sales_num is the only numeric field, so callers must parse or compare
 * these string values themselves.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

public class ApiGetRepurchaseProductResult {

	private String product_code;
	private String sku_code;
	private String product_name;
	private String sku_name;
	/**
	 * Kept as text like the other price field, so any arithmetic or formatting is left to the
	 * consumer; if never set it is null rather than zero.
	 */
	private String sell_price;
	private String jjg_price;
	private String standard;
	private String allSkuRealStock;  //活动库存
	private String proClassifyTag;   //活动标识
	private String productStatus;  //商品状态
	/**
	 * A String rather than a boolean, and this class never interprets its values.
	 */
	private String selectedFlag;
	private String mainpic_url;

	/**
	 * Primitive int, so an instance whose setter was never called reports 0, while every unset
	 * String field reports null.
	 */
	private int sales_num;

	public String getAllSkuRealStock() {
		return allSkuRealStock;
	}

	public void setAllSkuRealStock(String allSkuRealStock) {
		this.allSkuRealStock = allSkuRealStock;
	}

	public String getProClassifyTag() {
		return proClassifyTag;
	}

	public void setProClassifyTag(String proClassifyTag) {
		this.proClassifyTag = proClassifyTag;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public int getSales_num() {
		return sales_num;
	}

	public void setSales_num(int sales_num) {
		this.sales_num = sales_num;
	}

	public String getSell_price() {
		return sell_price;
	}

	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getMainpic_url() {
		return mainpic_url;
	}

	public void setMainpic_url(String mainpic_url) {
		this.mainpic_url = mainpic_url;
	}

	public String getSku_name() {
		return sku_name;
	}

	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getJjg_price() {
		return jjg_price;
	}

	public void setJjg_price(String jjg_price) {
		this.jjg_price = jjg_price;
	}

	public String getSku_code() {
		return sku_code;
	}

	public void setSku_code(String sku_code) {
		this.sku_code = sku_code;
	}

	public String getSelectedFlag() {
		return selectedFlag;
	}

	public void setSelectedFlag(String selectedFlag) {
		this.selectedFlag = selectedFlag;
	}


}
