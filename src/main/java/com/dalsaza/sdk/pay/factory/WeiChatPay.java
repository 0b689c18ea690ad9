/*
 * Factory subclass creating a new WeiChatImpl for every pay call.
 */
package com.dalsaza.sdk.pay.factory;

/**
 * 描述:微信支付工厂模式
 */
public class WeiChatPay extends PayFactory {
    @Override
    protected PayInterface creatPayWay() {
        return new WeiChatImpl();
    }
}
