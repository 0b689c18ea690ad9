/*
 * Carries the outcome of a payment as three serializable strings: the gateway, a result value and
 * a reason text.
 */
package com.raltelin.qianheshengyun.app.module.wap.entity;

import java.io.Serializable;

public class WapPayResult implements Serializable {
    private String paygate;
    /**
     * A plain string with no parsing or validation, so any check on its value is left to the
     * caller.
     */
    private String payresult;
    private String reason;

    public String getPaygate() {
        return paygate;
    }

    public void setPaygate(String paygate) {
        this.paygate = paygate;
    }

    public String getPayresult() {
        return payresult;
    }

    public void setPayresult(String payresult) {
        this.payresult = payresult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Every field is quoted, so a null value prints as 'null' and an empty one as ''.
        return "WapPayResult{" +
                "paygate='" + paygate + '\'' +
                ", payresult='" + payresult + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
