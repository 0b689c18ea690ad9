package com.raltelin.qianheshengyun.app.entity;

/**
 * Main image URL and product name for a popup, with a no-argument constructor.
 */
public class PopviewBasicInfoEntity {
	public String mainpicUrl;//主图
	public String productName;//商品名
	
	public PopviewBasicInfoEntity(){}
}
