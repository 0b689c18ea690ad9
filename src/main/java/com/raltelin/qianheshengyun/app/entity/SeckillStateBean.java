/*
 * Describes one alarm entry by product code, start time in two forms, type and a switch flag, and
 * offers checks over them. isEmpty requires productCode, startTime, startTimeLocal and type.
 * isEmptyWithSwithStatus also requires switchStatus. isSame matches another entry on productCode,
 * startTime and type.
 */
package com.raltelin.qianheshengyun.app.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**秒杀闹钟
 */
public class SeckillStateBean implements Serializable {
	private static final String OPEN_ALARM = "1";
	private static final String CLOSE_ALARM = "0";
	
	//商品id
	public String productCode;
	//活动开始时间
	public String startTime;
	//本地转后活动开始时间
	public String startTimeLocal;
	//同一场次区分活动
	public String type;
	//闹钟状态,1开，0关
	public String switchStatus;
	//系统时间
	public String systemTime;
	//商品名称
	public String productName;
	
	public boolean isEmptyWithSwithStatus() {
		if(TextUtils.isEmpty(switchStatus)) {
			return true;
		}
		return isEmpty();
	}
	
	/**
	 * Only the exact string "1" counts as open; null, "0" or any other value returns false.
	 */
	public boolean isOpenAlarm(){
		if(OPEN_ALARM.equals(switchStatus)) {
			return true;
		}
		return false;
	}
	public boolean isEmpty() {
		if(TextUtils.isEmpty(productCode) || 
				TextUtils.isEmpty(startTime) ||TextUtils.isEmpty(startTimeLocal) ||TextUtils.isEmpty(type)) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "SeckillStateBean{" +
				"productCode='" + productCode + '\'' +
				", startTime='" + startTime + '\'' +
				", startTimeLocal='" + startTimeLocal + '\'' +
				", type='" + type + '\'' +
				", switchStatus='" + switchStatus + '\'' +
				", systemTime='" + systemTime + '\'' +
				", productName='" + productName + '\'' +
				'}';
	}

	public boolean isSame(SeckillStateBean cur) {
		if(cur == null) {
			return false;
		}
		// Checking cur.isEmpty first ensures cur's productCode, startTime and type are non-null
		// before equals is called on them. If this entry's own fields are null, equals simply
		// returns false.
		if(cur.isEmpty()) {
			return false;
		}
		if(cur.productCode.equals(productCode) &&
				cur.startTime.equals(startTime) && 
				cur.type.equals(type)) {
			return true;
		}
		return false;
	}
	
	
}
