/*
 * Factory subclass whose pay call goes through a new AliPayImpl each time.
 */
package com.dalsaza.sdk.pay.factory;

/**
 * 描述:支付宝支付工厂
 */
public class AliPay extends PayFactory {

    @Override
    protected PayInterface creatPayWay() {
        return new AliPayImpl();
    }


}
