/*
 * Holds one payment request as plain serializable data: a gateway string, a WeChat payment object
 * and an Alipay payment string, exposed only through getters, setters and toString.
 */
package com.raltelin.qianheshengyun.app.module.wap.entity;

import java.io.Serializable;

public class WapPay implements Serializable{
    private String paygate;
    /**
     * WeChatParamTransUitls.transform turns this object into the SDK's WeChatpaymentResult, and
     * returns null if the field is null.
     */
    private WapWeChatPayment weChatPayment;
    private String aliPayment;

    public String getPaygate() {
        return paygate;
    }

    public void setPaygate(String paygate) {
        this.paygate = paygate;
    }

    public WapWeChatPayment getWeChatPayment() {
        return weChatPayment;
    }

    public void setWeChatPayment(WapWeChatPayment weChatPayment) {
        this.weChatPayment = weChatPayment;
    }

    public String getAliPayment() {
        return aliPayment;
    }

    public void setAliPayment(String aliPayment) {
        this.aliPayment = aliPayment;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes; weChatPayment uses its own toString.
        return "WapPay{" +
                "paygate='" + paygate + '\'' +
                ", weChatPayment=" + weChatPayment +
                ", aliPayment='" + aliPayment + '\'' +
                '}';
    }
}
