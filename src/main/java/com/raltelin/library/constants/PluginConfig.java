/*
 * Gives the coupon plugin's package and the full class name of its activity, built by appending
 * the class name to the package.
 */
package com.raltelin.library.constants;

public class PluginConfig {
    // 优惠劵插件包名
    public static final String couponpackage = "com.huijiayou.plugin.coupon";
    public static final String plugin_class_CouponActivity = couponpackage + ".CouponActivity";
}
