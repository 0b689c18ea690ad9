package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 购物车中一组商品所属的活动：标签、说明、跳转类型（100001 活动页，100002 网页）和跳转值
 */
public class ShoppingCarEvent implements Serializable {

	public String tagname;
	public String eventNameColor;
	public String description;
	public String forwardType;
	public String forwardVal;

	@Override
	public String toString() {
		return "ShoppingCarEvent{" +
				"tagname='" + tagname + '\'' +
				", description='" + description + '\'' +
				", forwardType='" + forwardType + '\'' +
				", forwardVal='" + forwardVal + '\'' +
				'}';
	}
}
