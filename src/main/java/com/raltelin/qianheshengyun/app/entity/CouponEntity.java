/*
 * Holds one page of a coupon query result: the page number, the list of coupon details, and a
 * result code and message. These are exposed through plain getters and setters, and toString
 * renders them as a single line of text. Because the class implements Serializable, an instance
 * that holds coupons serializes only if the list and its elements are serializable too.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

public class CouponEntity implements Serializable{
	private static final long serialVersionUID = -1188511595867025642L;
	
	/**
	 * 分页页码
	 */
	private int pagination;
	
	/**
	 * 优惠券详情数组
	 */
	private List<CouponInfoEntity> couponInfoList;
	
	/**
	 * 返回状态
	 */
	private int resultCode;
	
	/**
	 * 结果描述
	 */
	private String resultMessage;

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    public List<CouponInfoEntity> getCouponInfoList() {
        return couponInfoList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setCouponInfoList(List<CouponInfoEntity> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    @Override
    public String toString() {
        // Each coupon is appended through its own toString and followed by a comma, so a non-empty
        // list makes the text end in ",}"; an unset or empty list leaves ",couponInfoList:}".
        StringBuffer sb=new StringBuffer();
        sb.append("CouponEntity={");
        sb.append("resultCode:"+resultCode+",resultCode:"+resultCode+",resultMessage:"+resultMessage+",pagination:"+pagination);
        sb.append(",couponInfoList:");
        // The loop prints nothing for couponInfoList when it was never set.
        for (int i = 0; couponInfoList != null && i < couponInfoList.size(); i++) {
            sb.append(couponInfoList.get(i)+",");
        }
        sb.append("}");
        return sb.toString();
    }

}
