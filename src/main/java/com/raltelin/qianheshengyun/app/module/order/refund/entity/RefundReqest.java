package com.raltelin.qianheshengyun.app.module.order.refund.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of ApiOrderCancelInfo: the cancelled order whose refund progress is asked.
 */
public class RefundReqest extends BaseRequest {
    /**
     * The cancelled order's code; there is only a setter, so nothing here reads it back.
     */
    private String orderCode;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
