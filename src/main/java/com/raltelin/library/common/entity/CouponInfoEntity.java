package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 一张优惠券。status: 0 可用, 1 已使用, 2 已过期；选券页用 3/4 标记可选/不可选
 */
public class CouponInfoEntity implements Serializable {

    /**
     * Public and accessed directly, unlike the other fields, which go through getters and setters.
     */
    public String bigOrderCode;

    private String couponCode;
    private String couponTypeCode;
    private String activityCode;
    private String actionType;
    private String actionValue;
    /**
     * Times are strings in whatever format they arrive in; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    /**
     * Amounts are strings and must be parsed before any arithmetic. Parsing a null or non-numeric
     * value throws.
     */
    private String initialMoney;
    private String surplusMoney;
    private String moneyType;
    private String limitCondition;
    private String useLimit;
    /**
     * These flags are strings, so compare them with equals, not ==.
     */
    private String isShowDue;
    private String is_change;
    private String is_multi_use;
    /**
     * Because the int default is 0, a coupon that never got a status reads as usable.
     */
    private int status;
    /**
     * False by default.
     */
    private boolean checked;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponTypeCode() {
        return couponTypeCode;
    }

    public void setCouponTypeCode(String couponTypeCode) {
        this.couponTypeCode = couponTypeCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInitialMoney() {
        return initialMoney;
    }

    public void setInitialMoney(String initialMoney) {
        this.initialMoney = initialMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getLimitCondition() {
        return limitCondition;
    }

    public void setLimitCondition(String limitCondition) {
        this.limitCondition = limitCondition;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getIsShowDue() {
        return isShowDue;
    }

    public void setIsShowDue(String isShowDue) {
        this.isShowDue = isShowDue;
    }

    public String getIs_change() {
        return is_change;
    }

    public void setIs_change(String is_change) {
        this.is_change = is_change;
    }

    public String getIs_multi_use() {
        return is_multi_use;
    }

    public void setIs_multi_use(String is_multi_use) {
        this.is_multi_use = is_multi_use;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
