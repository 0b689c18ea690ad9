/*
 * Holds one group of cart goods as public fields: a time range, type and code, the goods list, the
 * amount to pay and the amount taken off, an optional event, and string flags for choice and
 * display.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车订单实体
 */
public class ShoppingCarItem implements Serializable {
	private static final long serialVersionUID = 3113904574382009881L;
	public String end_time;
	public String start_time;
	public String type;
	public String code;
	public List<SkuGoodsInfoEntity> goods;

	// ip 传一个处理好的 值
	public double payMoney;

	/**
	 * Like payMoney, this is a double, so toString prints 3 as 3.0.
	 */
	public double derateMoney;

	/**
	 * Printed through ShoppingCarEvent's own toString; string concatenation prints a null event as
	 * "null".
	 */
	public ShoppingCarEvent event;

	/**
	 * The flags are strings "0" or "1", not booleans, so compare them as text.
	 */
	public String chooseFlag;// 选择标志 0 不选 1 选

	public String showChoose;// 显示选择标志 0 不现实 1 显示

	public String eventCode;
	public String flagAddOrder;

	@Override
	public String toString() {
		return "ShoppingCarItem{" +
				"end_time='" + end_time + '\'' +
				", start_time='" + start_time + '\'' +
				", type='" + type + '\'' +
				", code='" + code + '\'' +
				", goods=" + goods +
				", payMoney=" + payMoney +
				", derateMoney=" + derateMoney +
				", event=" + event +
				", chooseFlag='" + chooseFlag + '\'' +
				", showChoose='" + showChoose + '\'' +
				", eventCode='" + eventCode + '\'' +
				", flagAddOrder='" + flagAddOrder + '\'' +
				'}';
	}
}
