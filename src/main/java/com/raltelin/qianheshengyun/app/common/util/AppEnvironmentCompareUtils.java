package com.raltelin.qianheshengyun.app.common.util;

import android.text.TextUtils;

/**
 * 当前运行环境：0 正式，1 测试（服务地址由 shop.server.url 指到别处时），与微信小程序的 miniprogramType 一致
 */
public class AppEnvironmentCompareUtils {

    public static final int RELEASE = 0;
    public static final int TEST = 1;

    public static int getCurVersion() {
        // This reads the same property as AppApplication.SERVER_URL_PROPERTY; any non-empty value
        // means test.
        return TextUtils.isEmpty(System.getProperty("shop.server.url")) ? RELEASE : TEST;
    }
}
