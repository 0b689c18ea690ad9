package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 购物车中一组商品所属的活动：标签、说明、跳转类型（100001 活动页，100002 网页）和跳转值，满减差额
 */
public class ShoppingCarEvent implements Serializable {

	/**
	 * Public fields, set directly. forwardType is a string, so compare it with "100001" or
	 * "100002" as text.
	 */
	public String tagname;
	public String eventNameColor;
	public String description;
	public String forwardType;
	public String forwardVal;
	/**
	 * 满减活动还差的金额（不大于 0 表示已满足），addFullMoneyType 为 1 时按金额提示
	 */
	public String addFullMoney;
	/**
	 * Defaults to 0, which is not the amount prompt type 1.
	 */
	public int addFullMoneyType;

	/**
	 * Leaves eventNameColor, addFullMoney and addFullMoneyType out of the string.
	 */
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
