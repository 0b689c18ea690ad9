/*
 * Key names for the app's feature managers, one for each business area, from H5 pages and code
 * scanning through orders, payment, live video and product details. Each value is the same text as
 * its constant name, so a key can be logged or compared as plain text. Being public static final
 * Strings, they are compile-time constants that using classes copy into their own code, so
 * changing a value needs those classes rebuilt too.
 */
package com.raltelin.library.constants;

public class CenterBusConstant {

    //电商业务相关
    public static final String WAP_MANAGER = "WAP_MANAGER";//h5，广告
    public static final String INIT_MANAGER = "INIT_MANAGER";//初始化
    public static final String SCAN_MANAGER = "SCAN_MANAGER";//二维码
    public static final String SHARE_MANAGER = "SHARE_MANAGER";//分享
    public static final String TVLIVE_MANAGER = "TVLIVE_MANAGER";//互动商城相关
    public static final String COUPON_MANAGER = "COUPON_MANAGER";//优惠券
    public static final String LOGIN_MANAGER = "LOGIN_MANAGER";//用户
    public static final String SEARCH_MANAGER = "SEARCH_MANAGER";//搜索
    public static final String PUSH_MANAGER = "PUSH_MANAGER";//推送等
    public static final String VIDEO_MANAGER = "VIDEO_MANAGER";//视频相关
    public static final String ORDER_MANAGER = "ORDER_MANAGER";//订单相关
    public static final String SHOPPING_CART_MANAGER = "SHOPPING_CART_MANAGER";//购物车
    public static final String ADDRESS_MANAGER = "ADDRESS_MANAGER";//地址管理
    public static final String LOGISTICS_MANAGER = "LOGISTICS_MANAGER";//物流
    public static final String ONLINEPAY_MANAGER = "ONLINEPAY_MANAGER";//在线支付
    public static final String AV_MANAGER = "AV_MANAGER";//直播或者回播相关
    public static final String PRODUCT_DETAIL_MANAGER = "PRODUCT_DETAIL_MANAGER";//商品详情相关
}
