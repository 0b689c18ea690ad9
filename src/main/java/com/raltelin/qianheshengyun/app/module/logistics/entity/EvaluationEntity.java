package com.raltelin.qianheshengyun.app.module.logistics.entity;

import com.raltelin.qianheshengyun.app.entity.ApiSellerListResult;

/**
 * A bought goods that still waits for its evaluation (user centre): the goods row of an order
 * and the order's code.
 */
public class EvaluationEntity extends ApiSellerListResult {
    private String order_code;

    /**
     * The order this goods row belongs to; the goods fields come from ApiSellerListResult.
     */
    public String getOrder_code() {
        return order_code;
    }
}
