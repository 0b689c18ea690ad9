/*
 * Extends BaseResponse with coupon fields for an expiry reminder page: codes, an action type and
 * value, a show type, an expiry time and an amount, each private with a getter and setter.
 * Declarations are interleaved with the accessors, so some fields appear below the methods that
 * use them.
 */
package com.raltelin.library.common.entity;

/**
 * 即将过期答谢准页面响应实体
 */
public class ExpireCouponsEntityResp extends BaseResponse {

	private String couponCode;
	private String couponTypeCode;
	private String actionType;
	/**
	 * showType is an int, while every other field here is a string, including money and
	 * expireTime.
	 */
	private int showType;

	public String getActionValue() {
		return actionValue;
	}
	public void setActionValue(String actionValue) {
		this.actionValue = actionValue;
	}

	/**
	 * Declared after its accessors; Java resolves a field wherever it sits in the class body.
	 */
	private String actionValue;

	private String expireTime;
	public String getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	private String money;

	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getCouponTypeCode() {
		return couponTypeCode;
	}
	public void setCouponTypeCode(String couponTypeCode) {
		this.couponTypeCode = couponTypeCode;
	}
	
}
