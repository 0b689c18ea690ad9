/*
 * Holds shared integer codes for login requests, results and follow-up actions after login, plus a
 * close-window option string.
 */
package com.raltelin.qianheshengyun.app.module.login;

/**
 * 登录成功之后的回调常量
 */

public class LoginConstants {


    /**
     * The collect codes 50 to 53 mark which list asked for login so the collect action can resume
     * after it.
     */
    public static final int requestlogin = 10001;

    public static final int JUMP_TO_HUI_DOU_WEB = 10;
    public static final int JUMP_TO_ON_LINE_KE_FU = 20;
    public static final int PRODUCT_DETAIL_COLLECT_OK = 30;
    /**
     * 跳转到登录=== 在首页点击想要[收藏按钮]
     */
    public static final int HOME_MAYBE_LIKE_COLLECT = 50;
    public static final int SHOP_TROLLEY_MAYBE_LOVE = 51;
    public static final int SEARCH_DATA_GRID_ADAPTER_COLLECT = 52;
    public static final int SEARCH_DATA_LIST_ADAPTER_COLLECT = 53;

    /* 选择个人中心 订单  点击再次购买 */
    public static final int ORDER_BUY_AGAIN = 107;

    public static final int JUMP_TO_COMPLETE_CENTER = 60;

    /**
     * 在网页领取优惠券
     */
    public static final int WEB_GET_COUPON = 40;

    /**
     * webview requestCode
     */
    public static final int JUMP_TO_WEBVIEW_AC = 8888;

    /**
     * close window
     */
    public static final String OPTION_CLOSE_WINDOW = "close_window";

    /**
     * Each constant is a plain value, so a caller that checks a code compares it with these fields
     * and not with the literal.
     */
    public static final int JUMP_TO_HOME_PAGE = 666;


    /**
     * 需要登录确认返回到h5的值
     */
    public static final int LOGIN_RESULT_CODE = 199;
    /**
     * Codes 102 to 107 are request codes of the kind LoginParams carries into
     * startActivityForResult.
     */
    public static final int LOGIN_REQUEST_CODE = 102;
    public static final int LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT = 103;
    public static final int LOGIN_REQUEST_SHOP_TROLLEY_MAYBE_LIKE_COLLECT = 104;
    public static final int LOGIN_REQUEST_SEARCH_DATA_GRID_COLLECT = 105;
    public static final int LOGIN_REQUEST_SEARCH_DATA_LIST_COLLECT = 106;
    /**
     * This has the same value, 107, as ORDER_BUY_AGAIN, so comparing a code against either
     * constant gives the same result.
     */
    public static final int LOGIN_REQUEST_SECKILL_LIST_COLLECT = 107;

    /**
     * The result codes, 199 here, are kept apart from the request codes above.
     */
    public static final int LOGIN_RESULT_SHARE = 1001;
}
