package com.dalsaza.sdk.pay;

/**
 * Description : 支付回调标记
 */
public class PayCallBackEvent {
    /**
     * 支付成功
     */
    public static final int PAY_SUCCEED = 1;
    /**
     * 用户取消支付
     */
    public static final int PAY_CANCEL = 2;
    /**
     * 支付失败
     */
    public static final int PAY_FAIL = 3;
    /**
     * 支付网络出错
     */
    public static final int PAY_NET_ERROR = 4;
    /**
     * 网络错误，请稍后重试
     */
    public static final int ALIPAY_NO_STIR_UP = 5;
    /**
     * 网络错误，请稍后重试
     */
    public static final int WXIPAY_NO_STIR_UP = 6;

    /**
     * 微信没有安装
     */
    public static final int WEICAHT_NO_INSTALL = 7;
}
