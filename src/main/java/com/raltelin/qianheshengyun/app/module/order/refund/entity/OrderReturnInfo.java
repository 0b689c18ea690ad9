package com.raltelin.qianheshengyun.app.module.order.refund.entity;

import java.io.Serializable;

/**
 * One way the money of a cancelled order goes back: the payment type, the amount and when.
 */
public class OrderReturnInfo implements Serializable {
    private String type;
    /**
     * A string, shown as sent with no number parsing or rounding.
     */
    private String amount;
    /**
     * Holds when this refund happens.
     */
    private String describe;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescribe() {
        return describe;
    }
}
