/*
 * Holds the category arguments for a home-page product as five plain string fields: a description,
 * a product type and first, second and third category levels. The class does not implement
 * Serializable. It has no toString override, so logging shows only the class name and hash code.
 */
package com.raltelin.qianheshengyun.app.entity.model;

/**
 * 首页商品 分类
 * 
 */
public class ArgInfo {
	private String desc;
	private String product_type;
	private String product_second;
	private String product_third;
	private String product_first;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_second() {
		return product_second;
	}

	public void setProduct_second(String product_second) {
		this.product_second = product_second;
	}

	public String getProduct_third() {
		return product_third;
	}

	public void setProduct_third(String product_third) {
		this.product_third = product_third;
	}

	public String getProduct_first() {
		return product_first;
	}

	public void setProduct_first(String product_first) {
		this.product_first = product_first;
	}
}
