package com.raltelin.qianheshengyun.app.module.wap;

import android.webkit.JavascriptInterface;

/**
 * 普通的JavaScript   包含了隐藏导航栏 等方法
 */
public interface NormalJSInterface extends WapJSInterface {
    /**
     * 获取验证码
     *
     * @param param 优惠券号码
     */
    @JavascriptInterface
    void obtainCouponCode(String param);

}
