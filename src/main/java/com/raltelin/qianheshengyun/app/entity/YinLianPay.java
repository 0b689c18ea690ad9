/*
 * Holds an order identifier and a boolean payment outcome. payresult stays false until it is set.
 * The class does not implement Serializable.
 */
package com.raltelin.qianheshengyun.app.entity;

/**
 * 银联支付
 */

public class YinLianPay {

    private String c_order;
    private boolean payresult;

    public String getC_order() {
        return c_order;
    }

    public void setC_order(String c_order) {
        this.c_order = c_order;
    }

    public boolean isPayresult() {
        return payresult;
    }

    public void setPayresult(boolean payresult) {
        this.payresult = payresult;
    }

    @Override
    public String toString() {
        return "YinLianPay{" +
                "c_order='" + c_order + '\'' +
                ", payresult=" + payresult +
                '}';
    }
}
