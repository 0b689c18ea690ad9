package com.raltelin.qianheshengyun.app.module.order.refund.entity;

import java.io.Serializable;

/**
 * One step of a cancelled order's refund: when it happened and what it says.
 */
public class OrderCancelInfo implements Serializable {
    /**
     * Kept as the server's text and not parsed into a date.
     */
    private String time;
    private String message;

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
