package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ActivitySell implements Serializable {
	/**
	 * The fields are public, and Gson fills them directly. Renaming a field changes the JSON key
	 * it reads.
	 */
	public String eventType;
	public String activityCode;
	public String activityName;
	public String endTime;
	public String eventNameColor;
	public String forwardType;
	public String forwardVal;
	public String remark;
	public String source;
	public String startTime;
	/**
	 * This is the only numeric field, and it stays 0 when the key is missing. It has a setter but
	 * no getter, so read it through the field.
	 */
	public double payMoney;

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEventNameColor() {
		return eventNameColor;
	}

	public void setEventNameColor(String eventNameColor) {
		this.eventNameColor = eventNameColor;
	}

	public String getForwardType() {
		return forwardType;
	}

	public void setForwardType(String forwardType) {
		this.forwardType = forwardType;
	}

	public String getForwardVal() {
		return forwardVal;
	}

	public void setForwardVal(String forwardVal) {
		this.forwardVal = forwardVal;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
}
