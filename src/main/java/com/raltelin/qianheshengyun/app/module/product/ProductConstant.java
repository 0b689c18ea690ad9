/*
 * Holds a single shared string constant for product-detail code.
 */
package com.raltelin.qianheshengyun.app.module.product;

/**
 * 商品详情的常量类
 */
public class ProductConstant {
	public static final String GOODSNUM = "goodsNum";
}
