/*
 * Adds the fields of an order cancellation result to BaseResponse, as public fields that are read
 * and written directly.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class CancelResultResponseEntity extends BaseResponse implements Serializable {

    /**
     * data : {"order_code":"2015223777","pay_type":"A001","cancel_status":"-1","cancel_notice":"CRM011,单号2015223777退货申请驳回","cancel_reason":"驳回原因：测试用的单号，不能退货","return_money":0}
     */
    public String orderCode;
    public String payType;
    /**
     * The status is kept as a string, and the sample above holds "-1" for a rejected request.
     */
    public String cancelStatus;
    public String cancelNotice;
    public String cancelReason;
    /**
     * The amount is a float, unlike the string fields around it, so a returned money of 0 prints
     * as 0.0 in toString.
     */
    public float returnMoney;

    @Override
    public String toString() {
        return "CancelResultResponseEntity{" +
                "orderCode='" + orderCode + '\'' +
                ", payType='" + payType + '\'' +
                ", cancelStatus='" + cancelStatus + '\'' +
                ", cancelNotice='" + cancelNotice + '\'' +
                ", cancelReason='" + cancelReason + '\'' +
                ", returnMoney=" + returnMoney +
                '}';
    }
}
