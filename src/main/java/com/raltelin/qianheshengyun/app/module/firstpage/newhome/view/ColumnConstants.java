/*
 * Holds the home-page column template codes as strings, each with its Chinese label, and a
 * matching set of int type constants. Most ints are 1000 plus the last two digits of the matching
 * code, so 4497471600010017 pairs with 1017. The second-right-two seckill, new right-two,
 * load-more footer and both buyer-show navigation entries do not follow that pattern and carry
 * their own numbers. No two int constants here share a value, and no two string codes do either,
 * so each one can act as a distinct lookup key.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view;

/**
 * 首页栏目编号
 */

public class ColumnConstants {

    /**
     * 刷新头
     */
    public static final String REFRESH_HEAD_STR = "4497471600010000";
    /**
     * 顶部轮播
     */
    public static final String TOP_BANNER = "4497471600010001";
    /**
     * 一张图
     */
    public static final String ONE_IMAGE = "4497471600010002";
    /**
     * 两列推荐
     */
    public static final String TWO_COLUMNS_RECOMMENDED = "4497471600010003";
    /**
     * 一行导航
     */
    public static final String NAVIGATION_TEMPLATE = "4497471600010004";
    /**
     * 一行广告
     */
    public static final String ONE_LINES_AD = "4497471600010005";
    /**
     * 右侧两个球
     */
    public static final String RIGHT_TWO = "4497471600010006";
    /**
     * 左侧两个球
     */
    public static final String LEFT_TWO = "4497471600010007";
    /**
     * 商品气泡
     */
    public static final String PRODUCT_SELLER = "4497471600010008";
    /**
     * 热门类目
     */
    public static final String HOT_CATEGORY = "4497471600010009";
    /**
     * 电视购
     */
    public static final String TV_BUY = "4497471600010010";
    /**
     * 限时抢购
     */
    public static final String FLASH_BUY = "4497471600010011";
    /**
     * 公告
     */
    public static final String NOTIFICATION = "4497471600010012";
    /**
     * 三个球一横排
     */
    public static final String THREE_COMMODITI_ESEACH_ROW = "4497471600010013";
    /**
     * 两个商品一横排
     */
    public static final String TWO_COMMODITIES_EACHROW = "4497471600010014";

    /**
     * 视屏列表，竖排
     */
    public static final String VIDEO__LIST = "4497471600010017";
    /**
     * 电视在线
     */
    public static final String TV_ONLINE = "4497471600010016";
    /**
     * 右侧两个球随机
     */
    public static final String RIGHT_TWO_FLASH_BUY = "4497471600010018";
    /**
     * 每日秒杀
     */
    public static final String MODEL_SECKILL = "4497471600010022";
    /**
     * 一行多列模板
     */
    public static final String ONE_LINES_MULTIPLE_COLUMNS = "4497471600010021";

    /*****
     * 视屏列表，横排
     */
    public static final String VIDEO_AUTO_PLAY_LIST = "4497471600010020";
    /**
     * 四宫格团购
     */
    public static final String GROUP_BUYING_FREE = "4497471600010024";

    /*****
     * 团购列表（竖排）
     */
    public static final String GROUP_BOOKING_GOODS_LIST = "4497471600010023";

    /**
     * 一行多列2行
     */
    public static final String ONE_COLUMN_MUTI_CROWS = "4497471600010025";
    /**
     * 电视购(新)
     */
    public static final String TV_BUY_NEW = "4497471600010036";

    /******
     * 商品问答列表
     */
    public static final String ONE_COLUMN_COMMENT_LIST = "4497471600010031";


    /*****
     * 图片轮播模板
     */
    public static final String PIC_CAROUSEL = "4497471600010035";
    /**
     * 公告模版
     */

    public static final String NOTICE_MODEL = "4497471600010041";

    /**
     * 大图模式团购列表
     */
    public static final String GROUP_BUYING_BIGPIC_LIST = "4497471600010034";
    /**
     * 悬浮导航
     */
    public static final String FLOAT_NAVIGATION = "4497471600010039";
    /**
     * 右侧两个球
     */
    public static final String RIGHT_TWO_TV_BUY = "4497471600010040";
    /**
     * 猜你喜欢标题
     */

    public static final String GUESS_YOU_LIKE_TITLE = "4497471600010098";
    /**
     * 猜你喜欢商品
     */

    public static final String GUESS_YOU_LIKE = "4497471600010099";

    /**
     * 右侧两个球秒杀模板
     */
    public static final String RIGHT_TWO_SECKILL = "4497471600010042";

    /**
     * 新的右侧两个球的模板
     */
    public static final String RIGHT_TWO_NEW = "4497471600010043";

    /**
     * 加载更多尾部栏目 44974716000100100
     */
    public static final String LOAD_MORE_FOOTER = "44974716000100100";

    /**
     * 买家秀导航模板1
     */
    public static final String BUYER_SHOW_NAVIGATION_ONE = "449748590001";

    /**
     * 买家秀导航模板2
     */
    public static final String BUYER_SHOW_NAVIGATION_TWO = "449748590002";


    /**
     * The int constants start at 1000 and mirror the string codes above in the same order, with a
     * few exceptions noted below.
     */
    public static final int TYPE_REFRESH_HEAD = 1000;
    public static final int TYPE_TOP_BANNER = 1001;
    public static final int TYPE_ONE_IMAGE = 1002;
    public static final int TYPE_TWO_COLUMNS_RECOMMENDED = 1003;
    public static final int TYPE_NAVIGATION_TEMPLATE = 1004;
    public static final int TYPE_ONE_LINES_AD = 1005;
    public static final int TYPE_RIGHT_TWO = 1006;
    public static final int TYPE_LEFT_TWO = 1007;
    public static final int TYPE_PRODUCT_SELLER = 1008;
    public static final int TYPE_HOT_CATEGORY = 1009;
    public static final int TYPE_TV_BUY = 1010;
    public static final int TYPE_FLASH_BUY = 1011;
    public static final int TYPE_NOTIFICATION = 1012;
    public static final int TYPE_THREE_COMMODITI_ESEACH_ROW = 1013;
    public static final int TYPE_TWO_COMMODITIES_EACHROW = 1014;
    /**
     * Declared before 1016 but holds 1017, following its code ending in 0017 rather than the order
     * of declaration.
     */
    public static final int TYPE_VIDEO__LIST = 1017;
    public static final int TYPE_TV_ONLINE = 1016;
    public static final int TYPE_RIGHT_TWO_FLASH_BUY = 1018;
    /**
     * 1022 and 1021 appear in reverse numeric order, each matching its code's last two digits.
     */
    public static final int TYPE_MODEL_SECKILL = 1022;
    public static final int TYPE_ONE_LINES_MULTIPLE_COLUMNS = 1021;
    /**
     * 1020 matches the horizontal video list code ending in 0020.
     */
    public static final int TYPE_VIDEO_AUTO_PLAY_LIST = 1020;
    public static final int TYPE_GROUP_BUYING_FREE = 1024;
    public static final int TYPE_GROUP_BOOKING_GOODS_LIST = 1023;
    public static final int TYPE_ONE_COLUMN_MUTI_CROWS = 1025;
    public static final int TYPE_TV_BUY_NEW = 1036;
    public static final int TYPE_ONE_COLUMN_COMMENT_LIST = 1031;

    /**
     * Named PIC_CAROUSELE although the string constant is PIC_CAROUSEL; the value 1035 matches
     * that code ending in 0035.
     */
    public static final int TYPE_PIC_CAROUSELE = 1035;

    public static final int TYPE_GROUP_BUYING_BIGPIC_LIST = 1034;

    public static final int TYPE_FLOAT_NAVIGATION = 1039;
    public static final int TYPE_RIGHT_TWO_TV_BUY = 1040;

    public static final int TYPE_NOTICE_MODEL = 1041;

    /**
     * 1099 and 1098 follow the guess-you-like codes ending in 0099 and 0098.
     */
    public static final int TYPE_GUESS_YOU_LIKE = 1099;
    public static final int TYPE_GUESS_YOU_LIKE_TITLE = 1098;

    /**
     * 1100 does not follow its code ending in 0042, which keeps it clear of 1042.
     */
    public static final int TYPE_RIGHT_TWO_SECKILL = 1100;
    /**
     * 1101 does not follow its code ending in 0043.
     */
    public static final int TYPE_RIGHT_TWO_NEW = 1101;
    /**
     * The footer's string code has seventeen digits, one more than the others, and its int 1102
     * continues the 1100 run.
     */
    public static final int TYPE_LOAD_MORE_FOOTER = 1102;

    /**
     * The two buyer-show codes are twelve digits long, and their types 1088 and 1089 are set apart
     * from the other ranges.
     */
    public static final int TYPE_BUYER_SHOW_NAVIGATION_ONE = 1088;
    public static final int TYPE_BUYER_SHOW_NAVIGATION_TWO = 1089;

}
