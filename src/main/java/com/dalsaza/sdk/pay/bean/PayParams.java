/*
 * Carries payment input for one of two channels, either an Alipay signed string or a WeChat
 * request object, plus an order code. Each constructor fills only one field, leaving the others
 * null until a setter is called.
 */
package com.dalsaza.sdk.pay.bean;

/**
 * 描述:支付参数
 */
public class PayParams {
    /**
     * AliPayImpl reads this and passes it unchanged to the Alipay PayTask on every attempt.
     */
    private String aliSign;
    private WeChatpaymentResult weiChatPayReq;
    private String orderCode;

    public PayParams() {

    }

    public PayParams(String sign) {
        this.aliSign = sign;
    }

    public String getAliSign() {
        return aliSign;
    }

    public void setAliSign(String sign) {
        this.aliSign = sign;
    }

    public PayParams(WeChatpaymentResult weiChatPayReq) {
        this.weiChatPayReq = weiChatPayReq;
    }

    public WeChatpaymentResult getWeiChatPayReq() {
        return weiChatPayReq;
    }

    public void setWeiChatPayReq(WeChatpaymentResult weiChatPayReq) {
        this.weiChatPayReq = weiChatPayReq;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public String toString() {
        return "PayParams [aliSign=" + aliSign
                + ", weiChatPayReq=" + weiChatPayReq
                + ", orderCode=" + orderCode
                + "]";
    }
}
