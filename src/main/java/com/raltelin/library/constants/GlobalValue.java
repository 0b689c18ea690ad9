/*
 * Shared constants for intent extra keys, activity result codes, fragment tags, order, payment and
 * product status codes, plus a few process-wide mutable flags. Codes are Strings and must be
 * compared with equals, not as numbers. Many keys and all the flags lack final, so any code can
 * reassign them at runtime and every reader then sees the new value.
 */
package com.raltelin.library.constants;

/**
 * 公共常量
 *
 */
public class GlobalValue {

    /**
     * Order type code kept as a String; it is compared as text, so leading zeros or formatting
     * would matter.
     */
    public static final String INSIDE_ORDER_TYPE = "449715200007";//内测订单类型
    public static final String ALARM_CLOCK_BROADCAST_ACTION = "alarm_clock_broadcast_action";
    public static final String XG_BROADCAST_ACTION = "xg_broadcast_action";

    public static final String ALARM_EVENT_CODE = "eventCode";
    public static final String ALARM_SAVE_PARAMS = "alarmSaveParams";
    public static final String FROM_PAGE = "from";
    /**
     * This key and the other non-final String keys in this class can be reassigned anywhere,
     * unlike the final ones.
     */
    public static String FROM_OTHER_APP = "from_other_app";
    public static String FROM_COLLECT = "collect";
    public static String ORDER_FROM_PAGE = "order_from_page";
    public static String ORDER_FROM_SHOPPINGCAT = "order_from_shoppingcat";
    public static String ORDER_FROM_DETAILS = "order_from_details";
    public static String ORDER_RESULT_ENTRANCE = "entrance";
    public static String ORDER_RESULT_REFERRER = "referrer";

    public static String ORDER_DETAIL_PLAY_BACK_URL = "playbackUrl";

    public static final String SCAN_ORDER_TYPE = "449715200010";//扫码订单类型
    //闪购商品
    public static final String FLASH_ORDER_TYPE = "449715200004";
    public static final String NORMAL_ORDER_TYPE = "449715200005";

    public static String FROM_HOME = "home";//首页
    public static String FROM_SPECIAL = "special";//专题
    public static String FROM_AD_VIEW = "ad_view";//轮播等广告位
    public static String FROM_FLASH = "flash";//闪购
    public static String FROM_PUSH = "push";//推送
    public static String FROM_SACN = "scn";//扫一扫
    public static final String GET_CONSIGNEE_LAB = "get_consignee";

    public static final String GET_CONSIGNEE_ID_LAB = "get_consignee_id";

    public static final String FORM_CENTER_TO_ADDRESS = "FORM_CENTER_TO_ADDRESS";
    public static final String FORM_ORDER_TO_ADDRESS = "FORM_ORDER_TO_ADDRESS";
    public static final String FORM_WHERE_TO_ADDRESS = "FORM_WHERE_TO_ADDRESS";
    public static final String FORM_PAY_RESULT_TO_ADDRESS = "FORM_PAY_RESULT_TO_ADDRESS";


    public static final String STATUS = "address_status";//地址type
    /**
     * Value passed under STATUS chooses the address screen mode, from 0 (add only) to 4 (edit).
     */
    public static final int STATUS_ADD = 0;//只添加地址
    public static final int STATUS_SELECT = 1;//选择地址
    public static final int STATUS_MANAGER = 2;//管理地址
    public static final int STATUS_INSIDE = 3;//内测地址
    public static final int STATUS_UPDATA = 4;//编辑地址

    //跳转的监听
    public static final int ORDER_PAY_SUCCEED = 102;//支付成功
    /**
     * Result codes 102, 201, 202, 204 and 888 are all different, so a screen receiving a result
     * can tell them apart by code alone.
     */
    public static final int INTENT_RESULT_CODE_USE_COUPONS = 201;//优惠券
    public static final int INTENT_RESULT_CODE_BILL = 202;//开发票
    //fragmentTAG
    public static final String FRAM_ORDERCONFIRM = "3";//订单内容确认
    public static final String FRAM_ORDERLIST = "2";//订单列表
    public static final String FRAM_ORDERDETAIL = "1";//订单详情
    public static final int INTENT_RESULT_CODE_CHECKED_ADDRESS = 204;//地址选择
    public static final int INTENT_RESULT_CODE_SELECT_INSIDE_ADDRESS = 888;//内测添加地址

    //支付方式
    public static final String PAY_TYPE_ONLINE = "449716200001";//在线
    public static final String PAY_TYPE_HUODAOFUKUAN = "449716200002";//货到付款

    //支付方式
    public static final String PAY_TYPE_ZHIFUBAO = "449746280003";//支付宝
    /**
     * Payment channel codes form a set of their own, separate from the online and cash-on-delivery
     * codes above, and should be checked against this set only.
     */
    public static final String PAY_TYPE_WEICHAT = "449746280005";//微信
    public static final String PAY_TYPE_WGSMONEY = "449746280009";//微购币
    public static final String PAY_TYPE_YINLIAN = "449746280014";//银联
    public static final String PAY_TYPE_DISCOUNT = "449746280017";//优惠券支付
    public static final String PAY_TYPE_UNIONPAY_STAGE = "449746280020";//银联分期

    public static final String PRODUCT_STATUS_ONE = "4497153900060002";//现货
    public static final String PRODUCT_STATUS_TWO = "4497471600050002";//预售

    //主播、直播间相关参数
    public static final String ANCHOR_ID = "anchorId";
    public static final String ROOM_ID = "roomId";
    public static final String SCAN_URL = "scanUrl";

    //是否为特殊一级跳转,或者是否为推送，扫描二维码等操作
    public static boolean IS_SPECIAL = false;
    /**
     * IS_SPECIAL, IS_PUSH and IS_SACN are process-wide flags that nothing in this class resets;
     * code that sets one must clear it itself, or later screens will still see it set.
     */
    public static boolean IS_PUSH = false;
    public static boolean IS_SACN = false;

    //联系客服的时候是否从商品详情跳入
    public static boolean isFromGoodsDetailActivity = false;

    /**
     * Extra keys for the coupon picker: the first three carry input in, and checkedCouponCode
     * carries the chosen code back.
     */
    public static final String INTENT_KEY_USABLE_COUPONS_GOODSENTITY = "goodsEntity";//传参
    public static final String INTENT_KEY_USABLE_COUPONS_COUPONLIST = "useCoupon";//传参
    public static final String INTENT_KEY_USABLE_COUPONS_COUPONCODE = "useCouponCode";//传参
    public static final String INTENT_KEY_USABLE_COUPONS_RESULT_COUPONCODE = "checkedCouponCode";//返回值
}
