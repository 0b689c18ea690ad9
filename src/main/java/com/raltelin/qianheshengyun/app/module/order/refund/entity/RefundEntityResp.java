package com.raltelin.qianheshengyun.app.module.order.refund.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

/**
 * Answer of ApiOrderCancelInfo: the order, whether the refund is complete, the refund steps and
 * the refunds by payment type.
 */
public class RefundEntityResp extends BaseResponse {
    private String order_code;
    /**
     * An int from the server, not a boolean.
     */
    private int isComplete;
    /**
     * Both lists are null until filled from a response.
     */
    private List<OrderCancelInfo> cancelList;
    private List<OrderReturnInfo> returnInfo;

    public String getOrder_code() {
        return order_code;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public List<OrderCancelInfo> getCancelList() {
        return cancelList;
    }

    public List<OrderReturnInfo> getReturnInfo() {
        return returnInfo;
    }
}
