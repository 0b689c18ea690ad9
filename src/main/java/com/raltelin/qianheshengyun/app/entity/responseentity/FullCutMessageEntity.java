/*
 * Serializable record of one event message whose fields are all public Strings, even the numeric
 * type codes. A code such as the event type is therefore held as the text "4" rather than as a
 * number.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

public class FullCutMessageEntity implements Serializable {
	private static final long serialVersionUID = -693914783117849995L;

	// 活动编号
	public String eventCode;
	// 活动名称
	public String eventName;

	// 活动类型 4满减活动
	public String eventType;
	// 赠送提示语
	public String saleMessage;
	// 活动开始时间
	public String beginTime;
	// 活动结束时间
	public String endTime;
	// 1 是专题 2是商品
	public String forwardType;
	// 专题code
	public String forwardVal;
	// 活动名称颜色
	public String eventNameColor;

	/**
	 * Prints every field wrapped in single quotes, so a null field shows as 'null'.
	 */
	@Override
	public String toString() {
		return "FullCutMessageEntity{" +
				"eventCode='" + eventCode + '\'' +
				", eventName='" + eventName + '\'' +
				", eventType='" + eventType + '\'' +
				", saleMessage='" + saleMessage + '\'' +
				", beginTime='" + beginTime + '\'' +
				", endTime='" + endTime + '\'' +
				", forwardType='" + forwardType + '\'' +
				", forwardVal='" + forwardVal + '\'' +
				", eventNameColor='" + eventNameColor + '\'' +
				'}';
	}
}
