/*
 * Declares a table of decimal-digit codes as String constants, plus two int constants, for other
 * classes to refer to by name. There are no methods, so nothing here runs, and the only behaviour
 * comes from how Java treats interface fields. Each field is implicitly public, static and final,
 * and each is set from a literal. That makes it a compile-time constant, which the compiler copies
 * into every class that reads it, so a changed value reaches only the classes recompiled
 * afterwards. Several names share one value, and equal String literals are the same interned
 * object, so neither equals nor == can tell those names apart, and two of them cannot both label
 * cases in one switch. Declaration order does not follow numeric order, so search the whole table
 * by value before choosing a new code.
 */
package com.raltelin.library.constants;

/**
 * A class may implement this interface to use the constants by their simple names, or it may
 * qualify each one with the interface name. The interface declares no methods, so implementing it
 * adds no obligations and no instance state.
 */
public interface UmengAnalyseConstant {
    /**
     * One of only two int fields; the other is HOMEPAGE_FUNCTION_CIRCLE_FIRST_PAGE. Using it where
     * the String codes are expected needs a conversion such as String.valueOf, which gives "1359",
     * a value that no String constant here holds. The nearest String code is
     * HOMEPAGE_CLICK_MORE_GOODES at "1358".
     */
    public static final int CLASSIFY_ROOT_POSITION_START = 1359;

    /**
     * 启动页之后跳转到的页面
     */
    public static final String SPLASH_2_PAGE = "1092";
    /**
     * 点击订单列表页的“评定按钮”
     */
    public static final String ORDER_LIST_EVALUATION_BUTTON = "1767";
    /**
     * 图片评论页发布按钮
     */
    public static final String EVALUATION_RELEASE_BUTTON = "1769";
    /**
     * 评分
     */
    public static final String EVALUATION_STAR_CLICK = "1770";
    /**
     * 评论页面添加图片
     */
    public static final String EVALUATION_ADD_PIC = "1771";
    /**
     * 评论页面删除确定按钮
     */
    public static final String EVALUATION_DIALOG_YES = "1772";
    /**
     * 评论页面删除取消按钮
     */
    public static final String EVALUATION_DIALOG_NO = "1773";
    /**
     * 评论页面获取图片的时候点击拍照
     */
    public static final String EVALUATION_POPWINDOW_CAMERA = "1774";
    /**
     * 评论页面获取图片的时候点击相册
     */
    public static final String EVALUATION_POPWINDOW_PHOTO_ALBUM = "1775";
    /**
     * 评论页面获取图片的时候点击取消
     */
    public static final String EVALUATION_POPWINDOW_CANCLE = "1776";
    /**
     * 点击评论页面图片的删除按钮
     */
    public static final String EVALUATION_PIC_DELETE_BUTTON = "1777";
    /**
     * 点击评论图片的某一张，查看大图
     */
    public static final String EVALUATION_PIC_CLICK = "1778";
    /***
     * 大图页面左右换页
     */
    public static final String BIG_PIC_PAGE_CHANGE = "1779";
    /**
     * 大图页面点击删除
     */
    public static final String BIG_PIC_PAGE_DELETE = "1780";
    /**
     * 大图页面点击删除的删除按钮
     */
    public static final String BIG_PIC_PAGE_DIALOG_DELETE = "1781";
    /**
     * 大图页面点击删除的取消按钮
     */
    public static final String BIG_PIC_PAGE_DIALOG_CANCEL = "1782";
    /**
     * 大图页面点击取消按钮
     */
    public static final String BIG_PIC_PAGE_CANCEL = "1783";
    /**
     * 大图页面点击某一张图片
     */
    public static final String BIG_PIC_PAGE_CLICK_ITEM = "1784";
    /**
     * 选择图片页面，选择图片内存卡路径
     */
    public static final String RECENT_PHOTO_SELECT_GALLERY = "1786";
    /**
     * 最近照片页面，选择图片
     */
    public static final String RECENT_PHOTO_SELECTED_PIC = "1787";
    /**
     * 最近照片页面，取消选择图片
     */
    public static final String RECENT_PHOTO_CANCEL_PIC = "1788";
    /**
     * 最近照片页面确定按钮
     */
    public static final String RECENT_PHOTO_YES = "1789";
    /**
     * 选择图片页面大图模式选择图片
     */
    public static final String SELECT_PHOTO_ALUMB_SELECTED_PIC = "1790";
    /**
     * 选择图片页面大图模式取消选择图片
     */
    public static final String SELECT_PHOTO_ALUMB_CANCLE_SELECTED_PIC = "1791";
    /**
     * 选择图片页面大图模式返回
     */
    public static final String SELECT_PHOTO_ALUMB_BACK = "1792";
    /**
     * 选择图片页面大图模式确认按钮
     */
    public static final String SELECT_PHOTO_ALUMB_YES = "1793";
    /**
     * 选择图片页面大图模式图片清单
     */
    public static final String SELECT_PHOTO_ALUMB_LIST_ITEM = "1794";
    /**
     * 选择图片页面大图模式取消按钮
     */
    public static final String SELECT_PHOTO_ALUMB_CANCEL = "1795";
    /**
     * 商品详情进入评论
     */
    public static final String EVENT_PRODUCTDETAIL_COMMENT_CLICK = "1796";
    /**
     * 添加评论简约模板全部按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_ALLBTN_CLICK = "1797";
    /**
     * 添加评论简约模板好评按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_GOODBTN_CLICK = "1798";
    /**
     * 添加评论简约模板中评按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_MIDDLEBTN_CLICK = "1799";
    /**
     * 添加评论简约模板差评按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_BADBTN_CLICK = "1800";
    /**
     * 添加评论简约模板图拍列表按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_PICBTN_CLICK = "1801";
    /**
     * 添加评论简约模板加载更多按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_PULLTOLOADMORE = "1802";
    /**
     * 添加评论简约模板收藏按钮，收藏界面
     */
    public static final String EVENT_POP_PRODUCTCOMMENT_COLLECT_CLICK = "1803";
    /**
     * 添加评论简约模板收藏按钮，未收藏界面
     */
    public static final String EVENT_POP_PRODUCTCOMMENT_NOCOLLECT_CLICK = "1804";
    /**
     * 添加评论简约模板加入购物车按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_ADDSHOPPINGCART_CLICK = "1805";
    /**
     * 添加评论简约模板立即购买按钮
     */
    public static final String EVENT_PRODUCTCOMMENT_BUYNOW_CLICK = "1806";
    /**
     * 添加评论专用编辑账号页
     */
    public static final String ACCOUNT_INDIVIDUAL = "3019";
    /**
     *  添加评论专用编辑账号页,点击用户头像
     */
    public static final String ACCOUNT_CLICK_HEAD_PHOTO = "1807";
    /**
     * 添加评论专用编辑账号页,点击用户昵称
     */
    public static final String ACCOUNT_CLICK_USERNAME = "1808";
    /**
     * 添加评论专用编辑账号页,点击头像修改头像，拍照按钮
     */
    public static final String ACCOUNT_DIALOG_CAMERA = "1809";
    /**
     * 添加评论专用编辑账号页,点击头像修改头像，从相册选择按钮
     */
    public static final String ACCOUNT_DIALOG_PHOTO_ALBUM = "1810";
    /**
     * 添加评论专用编辑账号页,点击头像修改头像，取消按钮
     */
    public static final String ACCOUNT_DIALOG_CANCEL = "1811";
    /**
     * 裁剪图片页面，点击取消按钮
     */
    public static final String CROPPED_PICTURE_CANCEL = "1812";
    /**
     * 裁剪图片页面，点击应用按钮
     */
    public static final String CROPPED_PICTURE_APPLICATION = "1813";
    /**
     * 最近照片页面点击照片相册
     */
    public static final String RECENT_PHOTO_CLICK_PHOTO_ALUMB = "1814";
    /**
     * 最近照片页面点击取消按钮
     */
    public static final String RECENT_PHOTO_CANCEL = "1815";
    /**
     * 选择照片相册页面点击相册条目
     */
    public static final String SELECTE_ALUMB_LIST_ITEM = "1817";
    /**
     * 选择照片相册页面点击取消按钮
     */
    public static final String SELECTE_ALUMB_CANCEL_BUTTON = "1818";
    /**
     * 修改用户昵称页面点击保存按钮
     */
    public static final String MODITY_USERNAME_SAVE = "1819";
    /**
     * 修改用户昵称页面点击清空按钮
     */
    public static final String MODITY_USERNAME_CLEAR = "1820";
    /**
     * 例外扫码下单成功
     */
    public static final String EVENT_EXCEPT_SCAN_ORDER_SUCCESS = "1821";
    /**
     * 优惠券，待使用界面，条目点击
     */
    public static final String EVENT_COUPON_NOUSED_ITEM_CLICK = "1822";
    /**
     * 优惠券，历史使用纪历，条目点击
     */
    public static final String EVENT_COUPON_HISTIRY_ITEM_CLICK = "1823";
    /**
     * wap页点击优惠券,领取优惠券
     */
    public static final String EVENT_WAP_GET_COUPON = "1824";
    /**
     * 领取优惠券成功
     */
    public static final String EVENT_WAP_GET_COUPON_SUCCESS = "1825";
    /**
     * 领取优惠券,未登录
     */
    public static final String EVENT_WAP_GET_COUPON_ON_LOGIN = "1826";
    /**
     * 我的售后
     */
    public static final String MY_AFTER_SALE_BUTTON = "1827"; // 我的售后按钮点击
    /**
     订单详情中，点击取消发货按钮
     */
    public static final String ORDER_DETAILS_CANCEL_SHIP = "1828";
    /**
     * 订单详情中，点击申请售后按钮
     */
    public static final String ORDER_DETAILS_AFTER_SALE = "1829";
    /**
     * 订单详情中，点击我要求助按钮
     */
    public static final String ORDER_DETAILS_HELP_BUTTON = "1830";
    /**
     * 售后列表页面，物流条目点击
     */
    public static final String EVENT_AFTERSALE_LOGISTICS_ITEM_CLICK = "1833";
    /**
     * 售后列表页面，客服条目点击
     */
    public static final String EVENT_AFTERSALE_KEFU_ITEM_CLICK = "1834";
    /**
     * 售后列表
     */
    public static final String AFTER_SALE_LIST = "1832";
    /**
     * 给售后申请填写物流编号
     */
    public static final String APPLICATION_SALE_NUMBER = "1838";
    /**
     * 给售后申请选择快递
     */
    public static final String APPLICATION_SALE_GET_SHIP = "1837";
    /**
     * 申请售后选择售后类型
     */
    public static final String APPLICATION_SALE_TYPE = "1835";
    /**
     * 申请售后选择售后原因
     */
    public static final String APPLICATION_SALE_REASON = "1836";
    /**
     * 提示箭头
     */
    public static final String APPLICATION_SALE_TIPS = "1839";
    /**
     * 新增添加图片按钮
     */
    public static final String APPLICATION_SALE_PIC = "1840";
    /**
     * 申请售后提交
     */
    public static final String APPLICATION_SALE_SUBMIT = "1841";
    /**
     * 选择快递
     */
    public static final String EVENT_CHOOSE_EXPRESS_CLICK = "1842";
    /**
     * 填写物流单号
     */
    public static final String EVENT_LOGISTICS_CODE = "1843";
    /**
     * 提交物流信息
     */

    public static final String EVENT_LOGISTICS_SUBMIT = "1846";

    //商品详情页面的-活动
    public static final String PRODUCE_DETAILS_ACTIVITIES = "1849";
    //商品详情页面的-活动-关闭
    public static final String HOME_ACTIVITIES_CLOSE = "1850";
    /**
     * Completes a run with PRODUCE_DETAILS_ACTIVITIES and HOME_ACTIVITIES_CLOSE: 1849, 1850 and
     * 1851 in declaration order, with this one the highest.
     */
    public static final String HOME_ACTIVITIES_OPEN = "1851";  //商品详情页面的-活动-打开

    /**
     * Declared among the 18xx codes but valued 1124, so where a constant sits says nothing about
     * its number. Search the whole table for a value, not just the nearby lines, before adding a
     * code.
     */
    public static final String UPDATE_YES = "1124";    //升级框-是
    /**
     * Takes the value just after UPDATE_YES. Neither "1124" nor "1125" is held by any other name,
     * though GROUPBUYING_INVITE_ENTER uses the neighbouring "1123".
     */
    public static final String UPDATE_NO = "1125";    //升级框-否
    /**
     * 首页卡片——编辑后各导航入口展示顺序
     */
    public static final int HOMEPAGE_FUNCTION_CIRCLE_FIRST_PAGE = 1072; // 入口展示
    /**
     * Live页
     */
    //房间列表
    public static final String PAGE_AV_ROOM_LIST = "1104";
    //主播列表
    public static final String PAGE_AV_ANCHOR_LIST = "1106";
    //使用优惠券中的确认按钮
    public static final String USE_COUPONS_USE_COUPON_CLICK_CONFIRM = "1492";
    //使用优惠券中的取消按钮
    public static final String USE_COUPONS_USE_COUPON_CLICK_CANCEL = "1493";

    /**
     * 电视直播页
     */
    public static final String TV_LIVE_PAGE = "1086";
    /**
     * 电视非直播页
     */
    public static final String TV_NORMAL_PAGE = "1087";
    /**
     * Starts the TVLIVE run of six codes, 1591 to 1596, one per line in rising order. The
     * NORMAL_TV run below reuses the same suffixes with 1598 to 1604, and GOODS_DETAIL_VIDEO_CLICK
     * fills 1597 between the two runs.
     */
    public static final String TVLIVE_PALY_CLICK = "1591";    //播放按钮
    /**
     * Has the same suffix as NORMAL_TV_PURSE_CLICK, whose 1599 is exactly 7 above this 1592.
     */
    public static final String TVLIVE_PURSE_CLICK = "1592";  //暂停
    public static final String TVLIVE_VOICE_CHANGE = "1593";   //音量变换
    public static final String TVLIVE_BUY_CLICK = "1594"; //立即购买按钮
    public static final String TVLIVE_VIDEO_AREA_CLICK = "1595";//视频区
    /**
     * Last of the TVLIVE run at 1596. Its NORMAL_TV twin, NORMAL_TV_CLOSE_CLICK, is 1604, which is
     * 8 above it rather than 7, because the NORMAL_TV run has one extra member.
     */
    public static final String TVLIVE_CLOSE_CLICK = "1596";  //关闭
    /**
     * Sits at 1597, between the two TV runs, so it belongs to neither when codes are grouped by
     * numeric range.
     */
    public static final String GOODS_DETAIL_VIDEO_CLICK = "1597"; //商品详情视频点击
    /**
     * Opens the NORMAL_TV run of seven codes, 1598 to 1604, one more member than the TVLIVE run.
     */
    public static final String NORMAL_TV_PALY_CLICK = "1598";    //播放按钮
    public static final String NORMAL_TV_PURSE_CLICK = "1599";  //暂停
    public static final String NORMAL_TV_VOICE_CHANGE = "1600";   //音量变换
    /**
     * Has no TVLIVE twin. Up to the volume code, each NORMAL_TV value is its TVLIVE twin plus 7
     * (1593 becomes 1600). After this 1601 the offset becomes 8 (the buy code goes from 1594 to
     * 1602), so no single offset maps one run onto the other.
     */
    public static final String NORMAL_TV_SCHEDULE_CLICK = "1601";  //时间轴
    public static final String NORMAL_TV_BUY_CLICK = "1602"; //立即购买按钮
    public static final String NORMAL_TV_VIDEO_AREA_CLICK = "1603";//视频区
    public static final String NORMAL_TV_CLOSE_CLICK = "1604";  //关闭
    /**
     * Declared after the NORMAL_TV run but valued 1590, one below TVLIVE_PALY_CLICK. Numerically
     * it therefore opens the whole block from 1590 to 1604.
     */
    public static final String HOME_TV_VIDEO_PICTURE_CLICK = "1590";  //首页电视视频图片点击

    /**
     * First of three INTO_ORDERLIST and GOTO_SHOPPING pairs, at 1605 and 1606. The pair names
     * repeat under ORDER_SUBMIT_SUCCESS, PAY_SUCCESS and PAY_FAILURE, so only the prefix tells the
     * pairs apart.
     */
    public static final String ORDER_SUBMIT_SUCCESS_INTO_ORDERLIST = "1605"; //进入订单列表
    public static final String ORDER_SUBMIT_SUCCESS_GOTO_SHOPPING = "1606"; //继续逛街

    /**
     * The second pair, 1607 and 1608, directly continues the 1605 and 1606 pair above.
     */
    public static final String PAY_SUCCESS_INTO_ORDERLIST = "1607"; //进入订单列表
    public static final String PAY_SUCCESS_GOTO_SHOPPING = "1608"; //继续逛街

    /**
     * Third pair, 1609 and 1610. PAY_FAILURE adds three more codes after it, so 1605 to 1613 is
     * one unbroken run of nine values.
     */
    public static final String PAY_FAILURE_INTO_ORDERLIST = "1609"; //进入订单列表
    public static final String PAY_FAILURE_GOTO_SHOPPING = "1610"; //继续逛街
    /**
     * The three extra PAY_FAILURE codes take 1611, 1612 and 1613 in declaration order.
     */
    public static final String PAY_FAILURE_ALIPAY_PAY = "1611"; // 支付宝支付
    public static final String PAY_FAILURE_WECHAT_PAY = "1612";//微信支付
    public static final String PAY_FAILURE_GOON_PAY = "1613";//重新支付

    //首页模块六商品模块-一级
    public static final String MODEL_SIX_COMMODITY_ONE = "1615";
    /**
     * 模块六中滑动文字区
     */
    public static final String MODEL_SIX_COMMODITY_CHANGE = "1614";
    /**
     * 模块四中商品切换
     */
    public static final String MODEL_FOUR_COMMODITY_CHANGE = "1621";
    /**
     * 模块四中的商品
     */
    public static final String MODEL_FOUR_COMMODITY_ONE = "1622";

    /**
     * Holds 1626, a value no other name shares. MODEL_NOTIFICATION_FLOATING_LAYER, the next name
     * with this prefix, jumps to 1646.
     */
    public static final String MODEL_NOTIFICATION_ONE = "1626";  //滚动公告

    /**
     * 公告浮层
     */
    public static final String MODEL_NOTIFICATION_FLOATING_LAYER = "1646";
    /**
     * 全屏点击
     */
    public static final String NORMAL_FULL_CLICK = "1647";
    /**
     * 播放
     */
    public static final String NORMAL_PLAY = "1648";
    /**
     * 暂停
     */
    public static final String NORMAL_PAUSE = "1649";
    /**
     * Holds 1650, the same value as DETAILS_VIDEO_PROGRESS. In the same way NORMAL_FULL_CLICK,
     * NORMAL_PLAY and NORMAL_PAUSE equal DETAILS_FULL_SCREEN, DETAILS_VIDEO_BROADCAST and
     * DETAILS_VIDEO_PAUSE (1647 to 1649). Each of these NORMAL and DETAILS pairs is one code
     * reachable under two names.
     */
    public static final String NORMAL_VIDEO_PROGRESS = "1650";
    /**
     * 可视区点击
     */
    public static final String NORMAL_TV_AREA_CLICK = "1651";
    /**
     * 关闭悬浮弹框
     */
    public static final String DETAILS_CLOSE = "1652";
    /**
     * 点击选择在线支付
     */
    public static final String ORDERCHECK_ONLINEPAY = "1653";
    /**
     * 放弃付款确认
     */
    public static final String PAYMETHOD_GAVEUO_OK = "1654";
    /**
     * 放弃付款取消
     */
    public static final String PAYMETHOD_GAVEUO_CENCLE = "1655";
    /**
     * 绑定身份证页面点击确定按钮
     */
    public static final String INSERT_IDNUMBER = "1658";
    /**
     * 未填写身份证
     */
    public static final String NO_IDNUMNER = "1659";
    /**
     * 身份证格式不正确
     */
    public static final String IDNUMBER_ERROR = "1660";
    /**
     * 二次确认订单页面 继续下单按钮
     */
    public static final String ORDER_CONFIRM_CLICK_GOON = "1661";
    /**
     * 确认订单页面 修改身份证的按钮
     */
    public static final String ORDER_CONFIRM_CLICK_MODITY_IDNUMBER = "1662";
    /**
     * 详情点击事件
     */
    public static final String DETAILS_CLICK_EVENT = "1663";

    /**
     * Opens the USERCENTER run from 1050 to 1057; with USERCENTER_SETTINGCLICK at 1049, the run
     * has nine consecutive codes. Eight of them, all except RECOMMENDCLICK, are also held by other
     * names. This one equals SEARCHDATAPAGE, so code that compares values cannot tell the two
     * apart.
     */
    public static final String USERCENTER_LOGINCLICK = "1050";
    /**
     * Shares "1051" with ORDER_LOGICTIS. Equal String literals are one interned object, so even a
     * reference comparison treats the two names as the same code.
     */
    public static final String USERCENTER_REGISTECLICK = "1051";
    /**
     * Shares "1052" with CONSIGNEE_MANAGER.
     */
    public static final String USERCENTER_MESSAGELOGINCLICK = "1052";
    /**
     * Shares "1053" with CONSIGNEE_INSERT. In this run, each value from 1052 to 1055 matches a
     * CONSIGNEE constant.
     */
    public static final String USERCENTER_MODIFYPWDCLICK = "1053";
    /**
     * Shares "1054" with CONSIGNEE_EDIT_DEFAULT.
     */
    public static final String USERCENTER_HISTORYCLICK = "1054";
    /**
     * Shares "1055" with CONSIGNEE_SELECTION.
     */
    public static final String USERCENTER_MYORDERYCLICK = "1055";
    /**
     * Shares "1056" with PAGER_BILLINFO.
     */
    public static final String USERCENTER_EXITCLICK = "1056";
    /**
     * The only member of the 1049 to 1057 run whose value no other name holds.
     */
    public static final String USERCENTER_RECOMMENDCLICK = "1057";
    /**
     * Valued 1049, below the rest of the run though declared last, and equal to CONSIGNEE_EDIT. A
     * switch cannot list both names as case labels, because Java rejects duplicate case constants
     * at compile time.
     */
    public static final String USERCENTER_SETTINGCLICK = "1049";


    /**
     * 首页点击秒杀条目
     */
    public static final String HOMEPAGE_MODEL_TIMEBUY_PLACE_1 = "1294";
    /**
     * The three place codes are consecutive, so place n matches 1293 + n: place 2 gives 1295 and
     * place 3 gives 1296.
     */
    public static final String HOMEPAGE_MODEL_TIMEBUY_PLACE_2 = "1295";
    /**
     * Highest of the place run. HOMEPAGE_MODEL_SECTION_MORE follows directly at 1297.
     */
    public static final String HOMEPAGE_MODEL_TIMEBUY_PLACE_3 = "1296";
    /**
     * 首页区域活动模块更多
     */
    public static final String HOMEPAGE_MODEL_SECTION_MORE = "1297";
    /**
     * 首页TV模块更多按钮
     */
    public static final String HOMEPAGE_CLICK_TV_MORE = "1304";


    /**
     * Shares "1016" with MENU_MINI.
     */
    public static final String HISTORY = "1016";
    /**
     * The smallest code in the table; every other String value is 1005 or greater.
     */
    public static final String LOADING = "1001";

    //分类列表
    /**
     * 分类列表-广告
     */
    public static final String CLASSIFY_AD = "1472";
    /**
     * 二级分类-广告
     */
    public static final String CLASSIFY_SUB_AD = "1379";
    /**
     * 二级分类-二级分类
     */
    public static final String CLASSIFY_SUB_SECONDCLASSIFY = "1380";
    /**
     * 二级分类-品牌
     */
    public static final String CLASSIFY_SUB_BRAND = "1381";

    /**
     * 菜单-购物车
     */
    public static final String MENU_SHOPTROLLEY = "1471";

    //    首页滑动到顶部
    public static final String HOMEPAGE_CLICK_AUTO_SCROLL_TO_TOP = "1521";
    //    搜索结果页滑动到顶部
    public static final String SEARCH_DATA_CLICK_AUTO_SCROLL_TO_TOP = "1520";
    //推送消息商品成功下单
    public static final String PUSH_GOODS_CONFIRM_ORDER_SUCCESS = "1519";
    //进入商品详情页面_推送消息
    public static final String PUSH_GOODS_INTO_GOODSDETAIL = "1518";
    //点击“推送消息”
    public static final String CLICK_PUSH_MESSAGE = "1517";
    /**
     * 意见反馈
     */
    public static final String FEEDBACK_CLICK_EVENT = "1516";
    /**
     * The three feedback-named codes hold three different values: this 1515, FEEDBACK_CLICK_EVENT
     * 1516 and FEEDBACK 1069.
     */
    public static final String SETTING_FEEDBACK_CLICK = "1515";

    /**
     * Together with the collection codes after it, this covers 1507 to 1514. They are declared in
     * the order 1514, 1512, 1511, 1508, 1513, 1509, 1510, 1507, so read the whole group before
     * assuming a value is free.
     */
    public static final String COLLECTION_GO_CLIKC = "1514";
    /**
     * 点击选择商品
     */
    public static final String COLLECTION_EDIT_SELECT_PRODUCT_CLICK = "1512";
    /**
     * 点击“完成”按钮
     */
    public static final String COLLECTION_EDIT_COMPLETE_CLICK = "1511";
    /*
    *收藏页面,商品点击事件
    */
    public static final String COLLECTION_PRODUCT_CLICK = "1508";
    /**
     * Declared after 1508 yet valued 1513, between COLLECTION_EDIT_SELECT_PRODUCT_CLICK at 1512
     * and COLLECTION_GO_CLIKC at 1514.
     */
    public static final String COLLECTION_EDIT_CANCEL_PRODUCT_CLICK = "1513";
    /**
     * The edit and delete codes, 1509 and 1510, count upward from MY_COLLECTION at 1507; 1508
     * belongs to COLLECTION_PRODUCT_CLICK.
     */
    public static final String COLLECTION_EDIT_CLICK = "1509";
    public static final String COLLECTION_EDIT_DELETE_CLICK = "1510";
    /**
     * Lowest of the collection run at 1507. MY_COLLECTION_PAGE, despite the similar name, is 1068.
     */
    public static final String MY_COLLECTION = "1507";

    /**
     * The cancel code, 1506, is one above the collect code 1505 declared after it. Together they
     * sit directly above the search-result run, which starts at 1504.
     */
    public static final String GOODS_DETAIL_CANCEL_COLLECT = "1506";
    public static final String GOODS_DETAIL_COLLECT = "1505";

    /**
     * Seven search-result codes run downward from 1504 to 1498, one per line. The first declared
     * is the highest, and each later one is one lower.
     */
    public static final String SEARCH_DATA_CLICK_POPULARITY = "1504";
    public static final String SEARCH_DATA_CLICK_PRICE_DOWN = "1503";
    public static final String SEARCH_DATA_CLICK_PRICE_UP = "1502";
    public static final String SEARCH_DATA_CLICK_SALES = "1501";
    public static final String SEARCH_DATA_CLICK_MULTIPLE = "1500";
    public static final String SEARCH_DATA_CLICK_LIST_VIEW = "1499";
    /**
     * Lowest of the search-result run at 1498. The two ORDERCONFIRM_BACKDIAOLG codes, 1497 and
     * 1496, continue the same downward sequence in value.
     */
    public static final String SEARCH_DATA_CLICK_BIG_VIEW = "1498";
    /**
     * 我的优惠券
     */
    public static final String MY_COUPONS = "1064";
    /**
     * 使用优惠券
     */
    public static final String USE_COUPONS = "1065";
    /**
     * 兑换优惠券
     */
    public static final String EXCHANGE_COUPONS = "1066";
    /**
     * 我的页面点击优惠券
     */
    public static final String MY_CLICK_COUPONS = "1481";
    /**
     * 点击修改密码或管理地址
     */
    public static final String MY_CLICK_EDIT_PASSWORD_OR_ADDRESS = "1482";
    /**
     * 点击管理地址
     */
    public static final String MY_ACCOUNT_CLICK_MANAGER_ADDRESS = "1483";
    /**
     * 点击修改密码
     */
    public static final String MY_ACCOUNT_CLICK_CHANGE_PASSWORD = "1484";
    /**
     * 未使用
     */
    public static final String MY_COUPONS_CLICK_NOT_USE = "1485";
    /**
     * 历史
     */
    public static final String MY_COUPONS_CLICK_HISTORY = "1486";
    /**
     * 前往使用
     */
    public static final String MY_COUPONS_DO_MORE = "1487";
    /**
     * 兑换
     */
    public static final String MY_COUPONS_CLICK_EXCHANGE_COUPONS = "1488";
    /**
     * 兑换优惠券页面点击兑换
     */
    public static final String EXCHANGE_COUPONS_CLICK_EXCHANGE = "1489";
    /**
     * 去领取
     */
    public static final String MY_COUPONS_GOTO_GET = "2031";
    /**
     * .开启消息通知
     */
    public static final String MY_COUPONS_OPEN_NOTICE = "2032";
    /**
     * 失效优惠券
     */
    public static final String MY_COUPONS_OUTLINE = "2030";
    /**
     * .未使用优惠券
     */
    public static final String MY_COUPONS_UNUSED = "2028";
    /**
     * 已使用优惠券
     */
    public static final String MY_COUPONS_USED = "2029";
    /**
     * 使用帮助
     */
    public static final String USE_COUPONS_CLICK_USE_HELPER = "1494";
    /**
     * 确认下单-优惠券
     */
    public static final String ORERCHECK_CLICK_COUPONS = "1490";
    /**
     * 使用优惠券-兑换优惠券
     */
    public static final String USE_COUPONS_CLICK_EXCHANGE_COUPONS = "1491";
    /**
     * 优惠券范围扩展
     */
    public static final String MY_COUPONS_CLICK_USESCOPE_EXPAND = "1527";
    /**
     * 优惠券范围缩小
     */
    public static final String MY_COUPONS_CLICK_USESCOPE_RETRACT = "1528";
    /**
     * Page code 1043. ORDERDETAILPAGE is 1044, SHOP_TROLLEY 1045 and ORDERCONFIRMPAGE 1047, so
     * several page-named codes share the 104x range.
     */
    public static final String MYORDERPAGE = "1043";
    /**
     * 1047 sits between SHOP_TROLLEY_DISABLE at 1046 and GOODSDETAIL_COPYLINKCLICK at 1048.
     */
    public static final String ORDERCONFIRMPAGE = "1047";
    /**
     * Cancel and continue take 1496 and 1497, the two values directly below the 1498 to 1504
     * search-result run.
     */
    public static final String ORDERCONFIRM_BACKDIAOLG_CANCEL = "1496";
    public static final String ORDERCONFIRM_BACKDIAOLG_CONTINUE = "1497";

    /**
     * The ORDERDETAIL codes below run downward from 1141 to 1133. The exception is
     * ORDERDETAIL_CLICK_PAYMETHOD, which jumps to 1537, between ORDERCHECK_CLICK_ZHIFUBAO at 1534
     * and PAYMETHOD_CLICK_ZHIFUBAO at 1538.
     */
    public static final String ORDERDETAILPAGE = "1044";
    public static final String ORDERDETAIL_CLICK_PAYMETHOD = "1537";
    public static final String ORDERDETAIL_GOODSDETAIL_CALLCANCLE = "1141";
    public static final String OEDERDETAIL_GOODSDETAIL_CALL = "1140";
    public static final String ORDERDETAIL_GOODSDETAIL_REFUND = "1139";
    public static final String ORDERDETAIL_GOODSDETAIL_CONFIRMRECEIVE = "1138";
    public static final String ORDERDETAIL_GOODSDETAIL_DRAWBACK = "1137";
    public static final String ORDERDETAIL_GOODSDETAIL_CANCLEORDER = "1135";
    public static final String ORDERDETAIL_GOODSDETAIL_PAY = "1134";
    /**
     * Lowest of the ORDERDETAIL run at 1133.
     */
    public static final String ORDERDETAIL_GOODSDETAIL = "1133";
    /**
     * Shares "1051" with USERCENTER_REGISTECLICK.
     */
    public static final String ORDER_LOGICTIS = "1051";
    /**
     * Pairs with INSIDE_ADDRESS_SELECT, declared much later at 1525. Both sit just above
     * GOODSDETAIL_FROM_SPECIAL at 1523.
     */
    public static final String INSIDE_ADDRESS_SAVE = "1524";
    // 微信登录浮层点击“先去逛街”
    public static final String GOODSDETAIL_SHARE_CONTINIU_CLICK = "1252";
    // 分享去微信登录按钮
    public static final String GOODSDETAIL_SHARE_LOGIN_CLICK = "1251";
    /**
     * Shares "1523" with INTO_GOODSDETAIL. GOODS_DETAIL_FROM_SPECIAL, with an underscore after
     * GOODS, is a separate code, 1974, so the two spellings resolve to different values.
     */
    public static final String GOODSDETAIL_FROM_SPECIAL = "1523";

    /**
     * The shop-car, style-tag and property-tag codes take 1185, 1186 and 1187 in order.
     */
    public static final String GOODSDETAIL_SHOPCAR = "1185";
    public static final String GOODSDETAIL_STYLETAG = "1186";
    public static final String GOODSDETAIL_PROPERTYTAG = "1187";

    /**
     * Put-in-car and buy are 1192 and 1193. EVENT_ADD_CART and EVENT_BUY use a separate pair, 1668
     * and 1669.
     */
    public static final String GOODSDETAIL_PUTINCAR = "1192";
    public static final String GOODSDETAIL_BUY = "1193";

    /**
     * Starts the run 1220 to 1225, which continues with 1227 and 1228 below. The 1226 between them
     * belongs to MYORDER_LOOK_LOGISTICS, so the logistics codes 1226 to 1228 are consecutive
     * across two name prefixes.
     */
    public static final String GOODSDETAIL_TAGLAY = "1220";
    public static final String GOODSDETAIL_POP_LAYCART = "1221";
    public static final String GOODSDETAIL_POP_LAYBUY = "1222";
    public static final String GOODSDETAIL_POP_CARTOK = "1223";
    public static final String GOODSDETAIL_POP_BUYCART = "1224";
    public static final String GOODSDETAIL_POP_CANCLE = "1225";
    /**
     * 1227 and 1228 follow MYORDER_LOOK_LOGISTICS at 1226.
     */
    public static final String GOODSDETAIL_POP_LOOK_LOGISTICS = "1227";
    public static final String GOODSDETAIL_POP_LOGISTICS_INFO = "1228";

    /**
     * 1230 and 1231 are followed by MANAGER_CONSIGNEE_ADD_CLICK at 1232, so these three are
     * consecutive though declared apart.
     */
    public static final String LOGICTIS_PHONE = "1230";
    public static final String USER_CENTER_MANAGER_CONSIGNEE_CLICK = "1231";

    /**
     * Shares "1035" with GOODSDETAIL_DETAILCLICK.
     */
    public static final String RELANCE = "1035";
    /**
     * One above SHOP_TROLLEY at 1045. The longer SHOP_TROLLEY_DISABLE names use 1159, 1161 and
     * 1164 instead.
     */
    public static final String SHOP_TROLLEY_DISABLE = "1046";
    /**
     * Shares "1070" with USERCENTER_SETTING_TUIOFFCLICK. GOODS_DETAIL_FROM_PUSH is 1972 and
     * PAGE_PRODUCTDETAIL_FROM_PUSH is 1033, so the three FROM_PUSH names hold three different
     * values.
     */
    public static final String GOODSDETAIL_FROM_PUSH = "1070";
    /**
     * 扫码进入商品详情
     */
    public static final String GOODSDETAIL_FROM_SCAN = "1085";
    /**
     * The MANAGER_CONSIGNEE codes are 1232, then 1235 to 1238 below. The consignee insert and edit
     * codes continue at 1239 and at 1241 to 1244.
     */
    public static final String MANAGER_CONSIGNEE_ADD_CLICK = "1232";
    /**
     * No other name holds 1081. It sits between LIMIT_TIME_MORE_PAGE at 1080 and
     * WELFARE_FRIEND_PAGE at 1082.
     */
    public static final String CHOOESE_PAYMETHOD = "1081";
    /**
     * Long click, delete cancel, delete confirm and back take 1235 to 1238 in declaration order.
     */
    public static final String MANAGER_CONSIGNEE_ITEM_LONG_CLICK = "1235";
    public static final String MANAGER_CONSIGNEE_DELETE_CANCEL_CLICK = "1236";
    public static final String MANAGER_CONSIGNEE_DELETE_CONFIRM_CLICK = "1237";
    public static final String MANAGER_CONSIGNEE_BACK_CLICK = "1238";

    /**
     * Shares "1049" with USERCENTER_SETTINGCLICK. All four CONSIGNEE codes here (1049, 1052, 1054
     * and 1053) match USERCENTER codes, so code comparing values cannot separate the two groups.
     */
    public static final String CONSIGNEE_EDIT = "1049";
    /**
     * Shares "1052" with USERCENTER_MESSAGELOGINCLICK.
     */
    public static final String CONSIGNEE_MANAGER = "1052";
    /**
     * Shares "1054" with USERCENTER_HISTORYCLICK.
     */
    public static final String CONSIGNEE_EDIT_DEFAULT = "1054";
    /**
     * Shares "1053" with USERCENTER_MODIFYPWDCLICK.
     */
    public static final String CONSIGNEE_INSERT = "1053";


    /**
     * Shares "1071" with USERCENTER_SETTING_TUIONCLICK.
     */
    public static final String CONSIGNEE_INSIDE = "1071";
    /**
     * Shares "1175" with ADDRESS_EDITCITYLAYOUT.
     */
    public static final String EDIT_CONSIGNEE_SELECT_LOCATION_CLICK = "1175";//编辑收货人信息，选择所在地区
    /**
     * Only this name holds 1179. ADDRESS_SAVE and EDIT_CONSIGNEE_SEVE_CLICK both use 1178, one
     * below.
     */
    public static final String EDIT_CONSIGNEE_BACK_CLICK = "1179";//编辑收货人信息，返回

    /**
     * No other name holds 1676. The other MINICOMMUNE-named codes lie between 1551 and 1562.
     */
    public static final String MY_MINICOMMUNE = "1676";
    /**
     * MY_SERVICE_HOT_DIALOG_CANCEL at 1579 and MY_SERVICE_HOT_DIALOG_CALL at 1580 follow this
     * 1578, so the three are consecutive, with this one lowest.
     */
    public static final String MY_SERVICE_HOT = "1578";

    /**
     * Declared as 1535, 1536, 1534: the three values are consecutive but not in declaration order.
     */
    public static final String ORDERCHECK_CLICK_WEICHAT = "1535";
    public static final String ORDERCHECK_CLICK_HUODAOFUKUAN = "1536";
    public static final String ORDERCHECK_CLICK_ZHIFUBAO = "1534";

    /**
     * The three PAYMETHOD codes here are 1541, 1539 and 1538. ORDERDETAIL_CLICK_PAYMETHOD holds
     * 1537, just below them.
     */
    public static final String PAYMETHOD_CLICK_PAY_BUTTON = "1541";//付款页面：点击付款按钮
    public static final String PAYMETHOD_CLICK_WEICHAT = "1539";//付款页面：点击“微信支付”
    public static final String PAYMETHOD_CLICK_ZHIFUBAO = "1538";//付款页面：点击“支付宝支付”

    /**
     * 2134 is second only to PROJECT_DETAIL_ACTIVE (2135) among the 21xx codes. CLICK_PUSH_MESSAGE
     * (1517) and XG_CLICK_PUSH_MESSAGE (1984) are separate codes.
     */
    public static final String PUSH_MESSAGE = "2134";//推送消息

    /**
     * These eight codes lie between 1112 and 1120 but are out of order, for instance 1119 before
     * 1118. Sort by value before looking for a free number.
     */
    public static final String REGISTER_ACCOUNT_ACTIVITY_ID = "1114";//注册
    public static final String LOGIN_NATIVE_ACTIVITY_ID = "1113";//登录
    public static final String MODIFY_PASSWORD_ACTIVITY_ID = "1116";//修改密码
    public static final String BIND_ACCOUNT_ACTIVITY_ID = "1117";//绑定账户
    public static final String JI_FEN_ACTIVITY_ID = "1119";//积分页面
    public static final String COMPLETE_CENTER_LIST_ACTIVITY_ID = "1118";//订单列表
    public static final String SPECIAL_TO_GOODS_DETAIL_ACTIVITY_ID = "1120";//专题详情
    /**
     * 1112 is the lowest of this group, and CREATE_ROOM_ACTIVITY at 1111 sits directly below it.
     */
    public static final String CUSTOMER_AND_HELP_PAGE = "1112";//客服与帮助

    /**
     * Begins a band of codes from 1949 to 1970 declared in mixed order: 1949, 1950, 1959, 1951,
     * 1960, 1961, 1954 and so on. Constants declared further down fill most of the values in
     * between, such as 1952 and 1953.
     */
    public static final String FLASH_SALES_REMINDER_BUTTON_CLICK = "1949";//秒杀提醒按钮

    public static final String SHOP_TROLLEY_MAYBE_LOVE_GOODS_CLICK = "1950";//购物车中断，显示猜你所喜的商品
    /**
     * Follows EVALUATE_CENTER_YI_PING_JIA_ADD_TO_CLICK at 1958 and completes a run of eight
     * EVALUATE_CENTER codes, 1952 to 1959.
     */
    public static final String EVALUATE_CENTER_CLICK_PRODUCT_ITEM_TO_PRODUCT_DETAIL = "1959";//评价中心的某个商品，点击进入gooddetail
    public static final String SECKILL_BUY_REMINDER_BUTTON_CLICK = "1951";//秒杀购买提醒按钮

    /**
     * 1960 and 1961 continue directly above 1959.
     */
    public static final String USERCENTER_BUTTON_AREA_CLICK = "1960";//用户中心，我的订单和我的金钱：四个小图标
    public static final String MYORDER_COMPLETE = "1961";//订单列表，购买完成

    /**
     * 1954 falls between EVALUATE_CENTER_DAI_PING_JIA_EVALUATE_SUNBURN_CLICK at 1953 and
     * EVALUATE_CENTER_DAI_SHAI_DAN_ADD_PRINT_CLICK at 1955, both declared further down.
     */
    public static final String EVALUATE_CENTER_DAI_SHAI_DAN_CLICK = "1954";//点击评价中心的晒单按钮

    /**
     * 1963 lies between the delete code 1962 and the buy-again code 1964; all three are declared
     * separately.
     */
    public static final String MY_ORDER_EVALUATE_SUNBURN_BUTTON_CLICK = "1963";//订单列表的评价晒单按钮

    public static final String MY_ORDER_BUY_AGAIN_BUTTON_CLICK = "1964";//订单列表的再次购买按钮
    public static final String MY_ORDER_REMIND_DELIVER_BUTTON_CLICK = "1965";//订单列表的提醒发货按钮
    /**
     * Declared after 1964 and 1965 but valued 1962, so the order-list codes 1962 to 1965 appear as
     * 1963, 1964, 1965, 1962 in the file.
     */
    public static final String MY_ORDER_DELETE_BUTTON_CLICK = "1962";//订单列表的删除按钮

    /**
     * 1966 to 1968 run in order here and continue with USER_CENTER_JI_FEN_CLICK at 1969 and
     * MY_JI_FEN_USE_RULES_CLICK at 1970.
     */
    public static final String MAYBE_LOVE_LONG_CLICK_COLLECT_BUTTON_CLICK = "1966";//商品详情的猜你喜欢的长按-收藏按钮
    public static final String ORDER_CONFIRM_JI_FEN_SWITCH_BUTTON_CLICK = "1967";//确认订单的积分开关按钮
    public static final String ORDER_CONFIRM_JI_FEN_USE_RULES_CLICK = "1968";//确认订单的使用规则
    /**
     * One of four DRYING_SHEET codes, 2002 to 2005. The other three are declared further down,
     * although this one follows 1968 here.
     */
    public static final String DRYING_SHEET_DELETED_PRAISE = "2004";//晒单取消点赞

    /**
     * Falls inside the run 2012 to 2022. Every member of that run except JOIN_GROUPBUYING at 2013
     * has a name starting with GROUPBUYING.
     */
    public static final String GROUPBUYING_ALERTDAILOG = "2017";//拼团提醒弹窗

    /**
     * 1083 is one above WELFARE_FRIEND_PAGE at 1082; the two friend-page names hold different
     * codes.
     */
    public static final String INVITE_FRIEND_PAGE = "1083"; // 邀请好友页

    /**
     * 2062 sits between RELATIVE_GOODS_TO_SEARCH at 2061 and AFTER_SALE_APPLYFOR at 2063.
     * HOME_ONE_COLUMN_LIST_CLICK_GOODS is a separate code, 2099.
     */
    public static final String ONE_COLUMN_GOODS = "2062"; // 首页单列商品

    /**
     * 2060 and 2061 are consecutive, with this one the lower.
     */
    public static final String RELATIVE_GOODS = "2060"; // 相关推荐
    public static final String RELATIVE_GOODS_TO_SEARCH = "2061"; // 相关推荐进入搜索

    /*积分商城*/
    public static final String JFSHOP_JUMP_GOODS_DETEALS= "1982"; //积分商城进入商品详情
    /**
     * One above JFSHOP_JUMP_GOODS_DETEALS at 1982. XG_CLICK_PUSH_MESSAGE takes the next value,
     * 1984.
     */
    public static final String JFSHOP_EXCHANGE= "1983";  // 兑换礼物的点击

    // 设置字体大小
    public static final String HOMEPAGE_FONTSIZE_NORMAL = "2075";
    /**
     * The font-size codes form two pairs: homepage 2074 and 2075, and setting 2076 and 2077. In
     * each pair the BIG name takes the lower value, so here BIG is 2074 and NORMAL is 2075.
     */
    public static final String HOMEPAGE_FONTSIZE_BIG = "2074";
    /**
     * Setting pair: NORMAL is 2077, one above BIG at 2076, the same ordering as the homepage pair.
     */
    public static final String SETTING_FONTSIZE_NORMAL = "2077";
    public static final String SETTING_FONTSIZE_BIG = "2076";

    // 二级分类
    public static final String SECONDARY_CLASSIFICATION = "1990";
    // 商品详情秒杀点击
    public static final String RUSHTOBUY_CLICK = "2067";
    // 我要复购
    public static final String REPURCHASE_CLICK = "2068";

    // 储值金
    public static final String STORED_VALUE_FUND = "1978";

    /**
     * 1898 and ORDER_CONFIRM_HUIDOU_USE_SWITCH_CLICK at 1899 are consecutive, with
     * MY_CLICK_MYHUIDOU just below at 1897.
     */
    public static final String ORDER_CONFIRM_HUIDOU_USE_RULES_CLICK= "1898";
    /**
     * 1980 and 1981 follow STORED_VALUE_FUND at 1978 and TEMPORARY_DEPOSIT at 1979, making 1978 to
     * 1981 one run.
     */
    public static final String ORDER_CONFIRM_CZJ= "1980";
    public static final String ORDER_CONFIRM_ZCK= "1981";
    /**
     * 3035 extends the 3020 to 3034 run by one value.
     */
    public static final String CLICK_MY_MESSAGE = "3035"; // 点击我的消息
    // 创建房间页面
    public static final String CREATE_ROOM_ACTIVITY = "1111";

    // 商品详情常见问题
    public static final String GOODS_DETAIL_TAG_FAQ_CLICK = "1588";

    // 轮播图点击
    public static final String PICCAROUSEL_CLICK = "3000" ;

    /**
     * From here to the end, the fields are in near-alphabetical order by name rather than by
     * value, so neighbours share a prefix rather than a number. This one shares "1175" with
     * EDIT_CONSIGNEE_SELECT_LOCATION_CLICK.
     */
    public static final String ADDRESS_EDITCITYLAYOUT = "1175";
    /**
     * Shares "1178" with EDIT_CONSIGNEE_SEVE_CLICK.
     */
    public static final String ADDRESS_SAVE = "1178";
    /**
     * 2006 lies directly below the SECKILL_MODEL codes, 2007 to 2009.
     */
    public static final String AD_NAVIGATION = "2006";
    /**
     * The five AFTER_SALEDETAILS codes take 2053 to 2057. They are ordered by name, not value, so
     * this 2055 comes first.
     */
    public static final String AFTER_SALEDETAILS_APPLYFOR_CANCLE = "2055";
    public static final String AFTER_SALEDETAILS_EXAMINE = "2053";
    public static final String AFTER_SALEDETAILS_GO_AFTERSALE = "2057";
    public static final String AFTER_SALEDETAILS_GO_LOGISTS = "2056";
    public static final String AFTER_SALEDETAILS_SERVICE_TEL = "2054";
    /**
     * AFTER_SALES_DETIALS (1993) and AFTER_SALE_DETAIL (1101) are different codes despite their
     * close names.
     */
    public static final String AFTER_SALES_DETIALS = "1993";
    /**
     * 2063 is one above ONE_COLUMN_GOODS at 2062.
     */
    public static final String AFTER_SALE_APPLYFOR = "2063";
    public static final String AFTER_SALE_DETAIL = "1101";
    /**
     * 1100 is one below AFTER_SALE_DETAIL at 1101. AFTER_SALE_LIST, a different name, is 1832.
     */
    public static final String AFTER_SALE_LISE = "1100";
    /**
     * 1831 falls between ORDER_DETAILS_HELP_BUTTON at 1830 and AFTER_SALE_LIST at 1832.
     */
    public static final String AFTER_SALE_LIST_LOGISTICS = "1831";
    /**
     * 1107 follows PAGE_AV_ROOM_LIST at 1104, LIVE_ACTIVITY at 1105 and PAGE_AV_ANCHOR_LIST at
     * 1106.
     */
    public static final String ANCHOR_GOODS_ACTIVITY = "1107";
    /**
     * 1872 and 1873 follow LIVE_TO_ANCHORGOODS at 1871 and precede LIVE_ANCHOR_LIST_ITEM at 1874.
     */
    public static final String ANCHOR_GOOD_TO_DETAILS = "1872";
    public static final String ANCHOR_GOOD_TO_LIVE = "1873";
    /**
     * 1102 sits between AFTER_SALE_DETAIL at 1101 and PERFECT_LOGISTICS at 1103, so 1100 to 1103
     * form one run.
     */
    public static final String APPLICATION_AFTER_SALE = "1102";
    /**
     * The four BIND_ACCOUNT codes hold 1945 to 1948 and are declared in the order 1948, 1946,
     * 1945, 1947.
     */
    public static final String BIND_ACCOUNT_BIND_BUTTON_CLICK = "1948";
    public static final String BIND_ACCOUNT_GET_SMS_CODE_CLICK = "1946";
    public static final String BIND_ACCOUNT_PHONENUM_INPUT_CLICK = "1945";
    public static final String BIND_ACCOUNT_SMSCODE_INPUT_CLICK = "1947";
    /**
     * The BROWSE_HISTORY codes are declared as 1572, 1574, 1573, 1582, 1575. Four of them are
     * consecutive, and the pull-down-more code stands apart.
     */
    public static final String BROWSE_HISTORY_CLEAR = "1572";
    public static final String BROWSE_HISTORY_CLEAR_CANCEL = "1574";
    public static final String BROWSE_HISTORY_CLEAR_OK = "1573";
    public static final String BROWSE_HISTORY_PULL_DOWN_MORE = "1582";
    public static final String BROWSE_HISTORY_PULL_REFRESH = "1575";
    /**
     * Holds 1526, next to INSIDE_ADDRESS_SELECT at 1525 and far from the 1572 to 1575 history run.
     */
    public static final String BROWSING_HISTORY_EXPLORE = "1526";
    /**
     * The BUYERSHOW codes span 2111 to 2117 but are ordered by name, so this COMMET code, 2116,
     * comes first.
     */
    public static final String BUYERSHOW_CLICK_COMMET = "2116";
    public static final String BUYERSHOW_CLICK_ENTRY = "2111";
    public static final String BUYERSHOW_CLICK_PHOTO = "2112";
    public static final String BUYERSHOW_CLICK_PRIASE = "2115";
    public static final String BUYERSHOW_CLICK_PRODUCT = "2114";
    public static final String BUYERSHOW_CLICK_SHADOW = "2117";
    /**
     * 1992 lies between TERTIARY_CLASSIFICATION at 1991 and AFTER_SALES_DETIALS at 1993.
     */
    public static final String CANCEL_SHIPMENT = "1992";
    /**
     * 2104 follows HOME_PAGE_FLOAT_TEMPLETE_GOODS at 2103 and precedes HOME_PAGE_AD_POP at 2105.
     */
    public static final String CARE_HOSTER = "2104";
    /**
     * 3033 belongs to the 3020 to 3035 run, though it is declared first among those names.
     */
    public static final String CLCIK_ADDRESS_CANCEL = "3033";
    /**
     * In numeric order the first codes of this run are header 3020, name 3021, sex 3022, birthday
     * 3023 and address 3024.
     */
    public static final String CLICK_ADDRESS = "3024";
    public static final String CLICK_BIRTHDAY = "3023";
    public static final String CLICK_BIRTHDAY_CANCEL = "3032";
    /**
     * The cancel and confirm follow-ups occupy 3030 to 3033, after the first-level codes 3020 to
     * 3029.
     */
    public static final String CLICK_BIRTHDAY_SURE = "3031";
    public static final String CLICK_BUY_NUMBER = "1672";
    /**
     * Cancel and OK are 1881 and 1882; CLICK_FLOAT_VIEW follows at 1883.
     */
    public static final String CLICK_CLIP_CENCLE = "1881";
    public static final String CLICK_CLIP_OK = "1882";
    public static final String CLICK_CONTRACT = "2078";
    public static final String CLICK_FLOAT_VIEW = "1883";
    /**
     * Lowest of the 3020 to 3035 run; ACCOUNT_INDIVIDUAL sits one below at 3019.
     */
    public static final String CLICK_HEADER = "3020";
    public static final String CLICK_LOCATION = "2079";
    /**
     * MAN is 3028 and WOMAN is 3029; alphabetical order separates the two declarations.
     */
    public static final String CLICK_MAN = "3028";
    public static final String CLICK_MY_DELIVERY_ADDRESS = "3034";
    public static final String CLICK_NAME = "3021";
    public static final String CLICK_PHOTO_CANCEL = "3027";
    public static final String CLICK_PHOTO_PAI = "3025";
    public static final String CLICK_PHOTO_SELECT = "3026";
    public static final String CLICK_SEX = "3022";
    public static final String CLICK_SEX_CANCEL = "3030";
    /**
     * SHAKE_INTO_WEB follows this 1987 at 1988.
     */
    public static final String CLICK_SHAKE = "1987";
    public static final String CLICK_WOMAN = "3029";
    public static final String COLLAGE_DETAIL_INVITE_PARTNERS = "2026";
    /**
     * One of only two six-digit codes; the other is SCAN_GOODS_DETAIL. Parsed as a number it gives
     * 101133, well inside the int range, but it is two characters longer than every other code.
     */
    public static final String COMMENT_DETAIL = "101133";
    public static final String COMMENT_DETAIL_CLICK_GOODS = "2073";
    /**
     * Shares "1094" with PAGE_PRODUCT_COMMENT_LIST.
     */
    public static final String COMMODITY_EVALUATION_PAGE = "1094";
    /**
     * COMPLETED 1996 and PROCESSING 1995 are adjacent, with WITHDRAW just below at 1994.
     */
    public static final String COMPLETED = "1996";
    /**
     * Shares "1055" with USERCENTER_MYORDERYCLICK.
     */
    public static final String CONSIGNEE_SELECTION = "1055";
    /**
     * CREATE_ROOM is 1876 while CREATE_ROOM_ACTIVITY is 1111; the two names do not share a code.
     */
    public static final String CREATE_ROOM = "1876";
    /**
     * 1098 is one below MODIFY_USERNAME_PAGE at 1099. RECENT_PHOTO_PAGE, SELECT_PHOTO_PAGE and
     * SELECT_PHOTO_ALUMB_PAGE take 1095 to 1097.
     */
    public static final String CROPPED_PICTURE_PAGE = "1098";
    /**
     * The six CUSTOMER_AND_HELP codes occupy 1886 to 1891 and are ordered by name: back 1890, copy
     * 1891, kefu 1887, more 1886, phone 1888, weixin 1889.
     */
    public static final String CUSTOMER_AND_HELP_BACK_CLICK = "1890";
    public static final String CUSTOMER_AND_HELP_COPY_CLICK = "1891";
    public static final String CUSTOMER_AND_HELP_KEFU_CLICK = "1887";
    public static final String CUSTOMER_AND_HELP_MORE_CLICK = "1886";
    public static final String CUSTOMER_AND_HELP_PHONE_CLICK = "1888";
    public static final String CUSTOMER_AND_HELP_WEIXIN_CLICK = "1889";
    /**
     * Shares "1647" with NORMAL_FULL_CLICK.
     */
    public static final String DETAILS_FULL_SCREEN = "1647";
    /**
     * Shares "1651" with NORMAL_TV_AREA_CLICK and NORMAL_CLODE_CLICK, making it the only value
     * held by three names.
     */
    public static final String DETAILS_VIDEO = "1651";
    /**
     * Shares "1648" with NORMAL_PLAY.
     */
    public static final String DETAILS_VIDEO_BROADCAST = "1648";
    /**
     * Shares "1649" with NORMAL_PAUSE.
     */
    public static final String DETAILS_VIDEO_PAUSE = "1649";
    /**
     * Shares "1650" with NORMAL_VIDEO_PROGRESS.
     */
    public static final String DETAILS_VIDEO_PROGRESS = "1650";
    /**
     * The DRYING_SHEET codes run from 2002 to 2005, with this cancel code the highest.
     */
    public static final String DRYING_SHEET_CANCEL_CLICK = "2005";
    public static final String DRYING_SHEET_CHANGE_TO_PRAISE = "2003";
    public static final String DRYING_SHEET_MODIFFY = "2002";
    /**
     * Delete and set-default are 1241 and 1242. The default-consignee pair takes 1243 for save and
     * 1244 for delete.
     */
    public static final String EDIT_CONSIGNEE_DELETE_CLICK = "1241";
    public static final String EDIT_CONSIGNEE_SET_DEFAULT_CLICK = "1242";
    /**
     * Shares "1178" with ADDRESS_SAVE.
     */
    public static final String EDIT_CONSIGNEE_SEVE_CLICK = "1178";
    public static final String EDIT_DEFAULT_CONSIGNEE_DELETE_CLICK = "1244";
    public static final String EDIT_DEFAULT_CONSIGNEE_SAVE_CLICK = "1243";
    /**
     * ERWEIMA_UNUSABLE_BUTTON_OK 1564, this 1565 and ERWEIMA_ORDER_SUCCESS 1566 form a run, with
     * MAINPAGE_ERWEIMA_BUTTON just below at 1563.
     */
    public static final String ERWEIMA_GO_PRODUCT_DETAIL = "1565";
    public static final String ERWEIMA_ORDER_SUCCESS = "1566";
    /**
     * 1084 lies among the codes 1080 to 1087, not next to the 1563 to 1566 ERWEIMA run.
     */
    public static final String ERWEIMA_PAGE = "1084";
    public static final String ERWEIMA_UNUSABLE_BUTTON_OK = "1564";
    /**
     * The EVALUATE names without CENTER take 1998 to 2001: modify 1998, change-to-praise 1999,
     * deleted-praise 2000 and this cancel 2001.
     */
    public static final String EVALUATE_CANCEL_CLICK = "2001";
    /**
     * EVALUATE_CENTER codes 1952 to 1958 continue with 1954 and 1959, declared much earlier, to
     * make eight consecutive codes.
     */
    public static final String EVALUATE_CENTER_DAI_PING_JIA_CLICK = "1952";
    public static final String EVALUATE_CENTER_DAI_PING_JIA_EVALUATE_SUNBURN_CLICK = "1953";
    public static final String EVALUATE_CENTER_DAI_SHAI_DAN_ADD_PRINT_CLICK = "1955";
    public static final String EVALUATE_CENTER_YI_PING_JIA_ADD_TO_CLICK = "1958";
    public static final String EVALUATE_CENTER_YI_PING_JIA_CLICK = "1956";
    public static final String EVALUATE_CENTER_YI_PING_JIA_LOOK_CLICK = "1957";
    public static final String EVALUATE_CHANGE_TO_PRAISE = "1999";
    public static final String EVALUATE_DELETED_PRAISE = "2000";
    public static final String EVALUATE_MODIFFY = "1998";
    /**
     * 1093 directly follows SPLASH_2_PAGE at 1092 and precedes the 1094 shared by
     * COMMODITY_EVALUATION_PAGE and PAGE_PRODUCT_COMMENT_LIST.
     */
    public static final String EVALUATION_PAGE = "1093";
    /**
     * Add-cart 1668 and buy 1669 follow EVENT_COMMODITY_DETAILS at 1667.
     */
    public static final String EVENT_ADD_CART = "1668";
    /**
     * The nine EVENT_BILLINFO codes fill 1254 to 1262 but are ordered by name, so the values
     * appear shuffled. EVENT_ORDERCONFIRM_BILLINFO at 1253 sits directly below them.
     */
    public static final String EVENT_BILLINFO_BILLCONTENT = "1261";
    public static final String EVENT_BILLINFO_BILLCONTENT_ITEM = "1262";
    public static final String EVENT_BILLINFO_COMPANEY = "1260";
    public static final String EVENT_BILLINFO_DAILOG_CANCEL = "1257";
    public static final String EVENT_BILLINFO_DAILOG_CONTINIU = "1258";
    public static final String EVENT_BILLINFO_HASBILL = "1255";
    public static final String EVENT_BILLINFO_NOBILL = "1254";
    public static final String EVENT_BILLINFO_PERSON = "1259";
    public static final String EVENT_BILLINFO_SAVE = "1256";
    public static final String EVENT_BUY = "1669";
    public static final String EVENT_COMMODITY_DETAILS = "1667";
    /**
     * Search is 1266 and search button is 3018; the values are far apart even though the names
     * differ only by the _BUTTON suffix.
     */
    public static final String EVENT_HOMEPAGE_SEARCH = "1266";
    public static final String EVENT_HOMEPAGE_SEARCH_BUTTON = "3018";
    /**
     * 1091 is one below SPLASH_2_PAGE at 1092.
     */
    public static final String EVENT_LIST_PAGE = "1091";
    public static final String EVENT_MY_AD = "3017";
    public static final String EVENT_ORDERCONFIRM_BILLINFO = "1253";
    /**
     * Address codes 1700 to 1703: product-detail change-address 1700, pop address 1701, city 1702,
     * province 1703.
     */
    public static final String EVENT_POP_ADDRESS_CITY_CLICK = "1702";
    public static final String EVENT_POP_ADDRESS_CLICK = "1701";
    public static final String EVENT_POP_ADDRESS_PROVINCE_CLICK = "1703";
    public static final String EVENT_PRODUCTDETAIL_CHANGEADDRESS_CLICK = "1700";
    /**
     * Shares "1877" with VIDEO_TIME_LONG.
     */
    public static final String EVENT_PRODUCTDETAIL_CLICK_RECOMMENT = "1877";
    /**
     * Default 1665 and sales 1666 are consecutive.
     */
    public static final String EVENT_SEQUENCE_DEFAULT = "1665";
    public static final String EVENT_SEQUENCE_SALES = "1666";
    /**
     * Check-version 1263, right-now 1264 and at-last 1265 are consecutive, with the two dialog
     * codes above the check code.
     */
    public static final String EVENT_SETTING_CHECKVERSION = "1263";
    public static final String EVENT_SETTING_DAILOG_ATLAST = "1265";
    public static final String EVENT_SETTING_DAILOG_RIGHTNOW = "1264";
    public static final String EXCHANGE_AT_ONCE = "2027";
    /**
     * Shares "1069" with USERCENTER_SETTING_ABOUTCLICK.
     */
    public static final String FEEDBACK = "1069";
    /**
     * GOODSDETAILS codes take 2033 to 2038: activity 2033, integral 2034, style 2035, get-coupons
     * go 2036, click 2037, use 2038. GOODSDETAILS_ORANGECARD_OPEN stands apart at 2083.
     */
    public static final String GOODSDETAILS_ACTIVITY_CLICK = "2033";
    public static final String GOODSDETAILS_GET_COUPONS_CLICK = "2037";
    public static final String GOODSDETAILS_GET_COUPONS_GO = "2036";
    public static final String GOODSDETAILS_GET_COUPONS_USE = "2038";
    public static final String GOODSDETAILS_INTEGRAL_CLICK = "2034";
    public static final String GOODSDETAILS_ORANGECARD_OPEN = "2083";
    public static final String GOODSDETAILS_STYLE_CLICK = "2035";
    /**
     * The by-phone trio holds 1037 to 1039: click 1037, sure 1038, cancel 1039, with cancel
     * declared first.
     */
    public static final String GOODSDETAIL_BYPHONECANCELCLICK = "1039";
    public static final String GOODSDETAIL_BYPHONECLICK = "1037";
    public static final String GOODSDETAIL_BYPHONESURECLICK = "1038";
    /**
     * The three buy-button codes, 1531 to 1533, run in declaration order.
     */
    public static final String GOODSDETAIL_CLICK_BUY_BUTTON = "1531";
    public static final String GOODSDETAIL_CLICK_POPVIEW_BUY_BUTTON = "1532";
    public static final String GOODSDETAIL_CLICK_TAGLAY_BUY_BUTTON = "1533";
    public static final String GOODSDETAIL_COPYLINKCLICK = "1048";
    /**
     * Shares "1035" with RELANCE.
     */
    public static final String GOODSDETAIL_DETAILCLICK = "1035";
    public static final String GOODSDETAIL_PRODUCTCLICK = "1036";
    public static final String GOODSDETAIL_SHARCLICK = "1040";
    /**
     * Shares "1012" with MENU_SALEBUTTONCLICK.
     */
    public static final String GOODS_DETAIL_ACTIVITY_ID = "1012";
    public static final String GOODS_DETAIL_CLICK_FULLSCREEN_REACT = "2088";
    public static final String GOODS_DETAIL_CLICK_REACT = "2087";
    /**
     * 1972 to 1974 run push, scan, special. The GOODSDETAIL_FROM names, without the extra
     * underscore, use 1070, 1085 and 1523 instead.
     */
    public static final String GOODS_DETAIL_FROM_PUSH = "1972";
    public static final String GOODS_DETAIL_FROM_SCAN = "1973";
    public static final String GOODS_DETAIL_FROM_SPECIAL = "1974";
    /**
     * 2129 follows PROGRAMME_SCHEDULE_PAGE_FLOAT_VIEW at 2128.
     */
    public static final String GOODS_DETAIL_PAGE_RED_PACKAGE = "2129";
    public static final String GOODS_DOWNTOREFRESH = "1032";
    public static final String GOODS_GOODSCLICK = "1030";
    /**
     * Shares "1033" with PAGE_PRODUCTDETAIL_FROM_PUSH.
     */
    public static final String GOODS_PULLTOLODAMORE = "1033";
    /**
     * The GROUPBUYING codes are ordered by name, so this 2015 comes before 2022 and 2021. Only the
     * two ENTER names use the 112x values, 1122 and 1123.
     */
    public static final String GROUPBUYING_ALONE = "2015";
    public static final String GROUPBUYING_INVITE_ENTER = "1123";
    public static final String GROUPBUYING_INVITE_LATER = "2022";
    public static final String GROUPBUYING_INVITE_QR_CODE = "2021";
    public static final String GROUPBUYING_INVITE_WX = "2019";
    public static final String GROUPBUYING_INVITE_WX_CIRCLE = "2020";
    public static final String GROUPBUYING_LIST = "2012";
    public static final String GROUPBUYING_LIST_ENTER = "1122";
    public static final String GROUPBUYING_OPEN = "2016";
    public static final String GROUPBUYING_PAYSUCCESS_INVITE = "2018";
    public static final String GROUPBUYING_RULE = "2014";
    public static final String GROUP_BOOKING_MODEL_MORE_CLICK = "2010";
    public static final String GROUP_BOOKING_MODEL_PRODUCT_CLCIK = "2011";
    /**
     * Big-picture goods 2091 and more 2092 follow TV_LIVE_CLICK_REACT at 2089.
     */
    public static final String GROUP_BUY_BIG_PIC_CLICK_GOODS = "2091";
    public static final String GROUP_BUY_BIG_PIC_CLICK_MORE = "2092";
    /**
     * 1358, with HOMEPAGE_DWONMORE at 1357, lies just below the int value 1359 of
     * CLASSIFY_ROOT_POSITION_START, which no String constant holds.
     */
    public static final String HOMEPAGE_CLICK_MORE_GOODES = "1358";
    public static final String HOMEPAGE_CLICK_PROGRAM = "2100";
    public static final String HOMEPAGE_DWONMORE = "1357";
    public static final String HOMEPAGE_MESSAGE_ENTRY = "2046";
    /**
     * MODELSEVEN codes take 1307 to 1310 and MODELSIX codes 1311 to 1314, each ending with its
     * MORE code. Within each group, ordering by name puts the positions out of numeric order.
     */
    public static final String HOMEPAGE_MODELSEVEN_CLICK_IMGLEFTBOTTOM = "1308";
    public static final String HOMEPAGE_MODELSEVEN_CLICK_IMGLEFTTOP = "1307";
    public static final String HOMEPAGE_MODELSEVEN_CLICK_IMGRIGHT = "1309";
    public static final String HOMEPAGE_MODELSEVEN_CLICK_MORE = "1310";
    public static final String HOMEPAGE_MODELSIX_CLICK_IMGLEFT = "1311";
    public static final String HOMEPAGE_MODELSIX_CLICK_IMGRIGHTBOTTOM = "1313";
    public static final String HOMEPAGE_MODELSIX_CLICK_IMGRIGHTTOP = "1312";
    public static final String HOMEPAGE_MODELSIX_CLICK_MORE = "1314";
    /**
     * MODELTOP codes are spread over 1269, 1284 to 1286, 1299, 1315 and 1542, so their names group
     * them but their values do not.
     */
    public static final String HOMEPAGE_MODELTOP_CLICK_GOODS = "1315";
    public static final String HOMEPAGE_MODELTOP_CLICK_GUIDE = "1286";
    public static final String HOMEPAGE_MODELTOP_CLICK_IAMGELEFT = "1284";
    public static final String HOMEPAGE_MODELTOP_CLICK_IAMGERIGHT = "1285";
    public static final String HOMEPAGE_MODELTOP_CLICK_LOOP = "1269";
    public static final String HOMEPAGE_MODELTOP_CLICK_MORE = "1542";
    public static final String HOMEPAGE_MODELTOP_CLICK_TV = "1299";
    /**
     * 1335 and HOMEPAGE_MODULE_FIVE_ITEM1 at 1336 are adjacent; the recommend pair below them is
     * 1305 and 1306.
     */
    public static final String HOMEPAGE_MODEL_MODEL_FIRST_AD = "1335";
    public static final String HOMEPAGE_MODEL_MODEL_FIRST_RECOMMEND = "1305";
    public static final String HOMEPAGE_MODEL_MODEL_FIRST_RECOMMEND_MORE = "1306";
    public static final String HOMEPAGE_MODULE_FIVE_ITEM1 = "1336";
    public static final String HOMEPAGE_MODULE_FIVE_MORE = "1356";
    /**
     * 1267 is one above EVENT_HOMEPAGE_SEARCH at 1266.
     */
    public static final String HOMEPAGE_PULLTOREFRESH = "1267";
    /**
     * 1932 to 1941 is one unbroken run shared by the HOME_ACTIVITY, HOME_MODEL_TV_LIVE,
     * MODEL_RIGHT_TWO and MODEL_PRODUCT_SELLER names.
     */
    public static final String HOME_ACTIVITY_MODEL_NAVIGATION5_CLICK = "1936";
    public static final String HOME_ACTIVITY_TOP_NAVIGATION_TAB_CLICK = "1932";
    public static final String HOME_ACTIVITY_VIDEO_LIST_CLICK = "1940";
    /**
     * List item 2064 and go 2065 are consecutive, with go declared first.
     */
    public static final String HOME_COUPON_LIST_GO = "2065";
    public static final String HOME_COUPON_LIST_ITEM_CLICK = "2064";
    /**
     * HOME_MAYBE_LOVE is 1878 while HOME_MAYBE_LOVE_MORE20 is 1699, so a shared prefix does not
     * mean nearby values.
     */
    public static final String HOME_MAYBE_LOVE = "1878";
    public static final String HOME_MAYBE_LOVE_MORE20 = "1699";
    public static final String HOME_MODEL_TV_LIVE_CLICK = "1937";
    public static final String HOME_MODEL_TV_LIVE_CLICK_MORE = "1938";
    public static final String HOME_ONE_COLUMN_LIST_CLICK_GOODS = "2099";
    /**
     * The AD_POP codes are spread out: home page 2105, pay success 2106, programme schedule 2126
     * and my page 3044.
     */
    public static final String HOME_PAGE_AD_POP = "2105";
    public static final String HOME_PAGE_CLICK_COMMENT = "2072";
    /**
     * React codes 2084 to 2089 move through home page, goods detail and TV live names: home 2084,
     * home TV 2085, home TV fullscreen 2086, goods detail 2087, goods detail fullscreen 2088, TV
     * live 2089.
     */
    public static final String HOME_PAGE_CLICK_REACT = "2084";
    public static final String HOME_PAGE_CLICK_TV_FULLSCREEN_REACT = "2086";
    public static final String HOME_PAGE_CLICK_TV_REACT = "2085";
    /**
     * FLOAT_TEMPLETE codes: title 2102 and goods 2103 here. The GOODS_AD variants sit at 3040 to
     * 3042 under home, shopping car and my page names.
     */
    public static final String HOME_PAGE_FLOAT_TEMPLETE_GOODS = "2103";
    public static final String HOME_PAGE_FLOAT_TEMPLETE_GOODS_AD = "3040";
    public static final String HOME_PAGE_FLOAT_TEMPLETE_TITLE = "2102";
    /**
     * TV-buy codes 2093 to 2095 lead straight into the PROGRAMME_LIST codes at 2096 to 2098.
     */
    public static final String HOME_TV_BUY_CHANNEL = "2093";
    public static final String HOME_TV_BUY_NEW_BUY_AT_ONCE = "2094";
    public static final String HOME_TV_BUY_NEW_PROGRAMME = "2095";
    /**
     * 1239 sits between MANAGER_CONSIGNEE_BACK_CLICK at 1238 and EDIT_CONSIGNEE_DELETE_CLICK at
     * 1241.
     */
    public static final String INSERT_CONSIGNEE_SAVE_CLICK = "1239";
    /**
     * Pairs with INSIDE_ADDRESS_SAVE at 1524.
     */
    public static final String INSIDE_ADDRESS_SELECT = "1525";
    /**
     * Shares "1523" with GOODSDETAIL_FROM_SPECIAL.
     */
    public static final String INTO_GOODSDETAIL = "1523";
    public static final String INVITATION_ARRIVAL_PAGE_JOIN_GROUP = "2023";
    /**
     * 1018 and 1019 are consecutive but declared in reverse order.
     */
    public static final String JIAYOUCONTACTS = "1019";
    public static final String JIAYOUINSTRODUCE = "1018";
    /**
     * Shares "1068" with MY_COLLECTION_PAGE.
     */
    public static final String RALTELIN_CONTACT_QUIETCLICK = "1068";
    /**
     * JOIN_GROUPBUYING at 2013 is the only member of the 2012 to 2022 run whose name does not
     * start with GROUPBUYING.
     */
    public static final String JOIN_GROUPBUYING = "2013";
    public static final String LIMIT_TIME_MORE_PAGE = "1080";
    /**
     * 1105 sits between PAGE_AV_ROOM_LIST at 1104 and PAGE_AV_ANCHOR_LIST at 1106.
     */
    public static final String LIVE_ACTIVITY = "1105";
    public static final String LIVE_ANCHOR_LIST_ITEM = "1874";
    /**
     * The LIVE codes lie between this 1857 and LIVE_ANCHOR_LIST_ITEM at 1874, with CREATE_ROOM
     * just past them at 1876.
     */
    public static final String LIVE_BUTTON = "1857";
    public static final String LIVE_END_CLOSE = "1862";
    public static final String LIVE_FULL_SCREEN = "1868";
    public static final String LIVE_LIST_ANCHOR = "1859";
    public static final String LIVE_LIST_ROOM = "1858";
    public static final String LIVE_ROOM_LIST_COVER = "1861";
    public static final String LIVE_ROOM_LIST_HEAD = "1860";
    public static final String LIVE_SENT_MESSAGE = "1867";
    public static final String LIVE_SHARE = "1870";
    public static final String LIVE_SHOW_GOODS = "1869";
    public static final String LIVE_TO_ANCHORGOODS = "1871";
    public static final String LIVE_TO_DETAILS = "1864";
    /**
     * Login codes take 1906 to 1913. The quick-login, register and reset-password groups continue
     * without a break to 1930, so 1906 to 1930 is one run of twenty-five codes.
     */
    public static final String LOGIN_NATIVE_CLOSE_BUTTON_CLICK = "1913";
    public static final String LOGIN_NATIVE_LOGIN_BUTTON_CLICK = "1910";
    /**
     * Password input 1907 comes after phone input 1906, and show-password 1908 after it.
     */
    public static final String LOGIN_NATIVE_PASSWORD_INPUT_CLICK = "1907";
    public static final String LOGIN_NATIVE_PHONE_NUMBER_INPUT_CLICK = "1906";
    public static final String LOGIN_NATIVE_PHONE_NUMBER_QUICK_LOGIN_CLICK = "1909";
    public static final String LOGIN_NATIVE_REGISTOR_ACCOUNT_CLICK = "1912";
    public static final String LOGIN_NATIVE_RESET_PASSWORD_CLICK = "1911";
    public static final String LOGIN_NATIVE_SHOW_PASSWORD_CLICK = "1908";
    /**
     * 1589 follows GOODS_DETAIL_TAG_FAQ_CLICK at 1588 and precedes HOME_TV_VIDEO_PICTURE_CLICK at
     * 1590.
     */
    public static final String LOGISTICS_PACKAGE_CLICK = "1589";
    public static final String MAINPAGE_ERWEIMA_BUTTON = "1563";
    /**
     * The MENU codes use 1011, 1012, 1014, 1015 and 1016. Three of them share values:
     * MENU_SALEBUTTONCLICK with GOODS_DETAIL_ACTIVITY_ID, MENU_USERCENTER with RESETPWD, and
     * MENU_MINI with HISTORY.
     */
    public static final String MENU = "1011";
    public static final String MENU_ALLGOODS = "1014";
    /**
     * Shares "1016" with HISTORY.
     */
    public static final String MENU_MINI = "1016";
    /**
     * Shares "1012" with GOODS_DETAIL_ACTIVITY_ID.
     */
    public static final String MENU_SALEBUTTONCLICK = "1012";
    /**
     * Shares "1015" with RESETPWD.
     */
    public static final String MENU_USERCENTER = "1015";
    /**
     * MESSAGE_PAGE codes are 2047, 2048, 2050 and 2051. MSG_LIST_MAYBE_LOVE takes 2049 among them,
     * and HOMEPAGE_MESSAGE_ENTRY sits just below at 2046.
     */
    public static final String MESSAGE_PAGE_CLEAR = "2047";
    public static final String MESSAGE_PAGE_GOODS = "2051";
    public static final String MESSAGE_PAGE_PROMOTION_SPECIAL = "2050";
    public static final String MESSAGE_PAGE_SYSTEM_MSG = "2048";
    /**
     * 1975 and 1976 are consecutive. MODEL_VIDEO_AUTO_PLAY_CLICK_MORE follows at 1977, while its
     * base name MODEL_VIDEO_AUTO_PLAY_CLICK is 1971.
     */
    public static final String MODEL_ONE_LINES_MULTIPLE_COLUMNS = "1975";
    public static final String MODEL_ONE_LINES_MULTIPLE_COLUMNS_MORE = "1976";
    public static final String MODEL_PRODUCT_SELLER_LOOK_MORE_CLICK = "1939";
    public static final String MODEL_RIGHT_TWO_FLASH_BUY_LEFT1_CLICK = "1933";
    public static final String MODEL_RIGHT_TWO_FLASH_BUY_RIGHT2_CLICK = "1934";
    public static final String MODEL_RIGHT_TWO_FLASH_BUY_RIGHT3_CLICK = "1935";
    public static final String MODEL_RIGHT_TWO_FLASH_BUY_RIGHT_CLICK_MORE = "1941";
    public static final String MODEL_TV_BUY_FULLSCREEN = "2082";
    public static final String MODEL_VIDEO_AUTO_PLAY_CLICK = "1971";
    public static final String MODEL_VIDEO_AUTO_PLAY_CLICK_MORE = "1977";
    /**
     * Modify-password codes 1903 to 1905, declared as 1903, 1905, 1904, sit just below the login
     * run that starts at 1906.
     */
    public static final String MODIFY_PASSWORD_GET_SMS_CODE_CLICK = "1903";
    public static final String MODIFY_PASSWORD_PWD_INPUT_CLICK = "1905";
    public static final String MODIFY_PASSWORD_SHOW_PASSWORD_CLICK = "1904";
    /**
     * 1099 continues the photo and crop page codes, 1095 to 1098.
     */
    public static final String MODIFY_USERNAME_PAGE = "1099";
    public static final String MSG_LIST_MAYBE_LOVE = "2049";
    /**
     * MYORDER codes span 1199 to 1211, plus MYORDER_LOOK_LOGISTICS at 1226 and MYORDER_COMPLETE at
     * 1961. Ordering by name scatters the values from 1199 to 1211.
     */
    public static final String MYORDER_AFTERSALE = "1210";
    /**
     * Tab codes: all 1199, wait-for-pay 1200, wait-for-send 1201, wait-for-receive 1202.
     */
    public static final String MYORDER_ALL = "1199";
    public static final String MYORDER_CANCLEORD = "1204";
    public static final String MYORDER_CONFIRM = "1208";
    public static final String MYORDER_DIALOGCANCLE = "1205";
    public static final String MYORDER_DIALOGOK = "1206";
    public static final String MYORDER_GOODSDETAIL = "1211";
    public static final String MYORDER_LOOK_LOGISTICS = "1226";
    public static final String MYORDER_PAY = "1207";
    public static final String MYORDER_REFUND = "1209";
    public static final String MYORDER_WAITFORPAY = "1200";
    public static final String MYORDER_WAITFORRECEIVE = "1202";
    public static final String MYORDER_WAITFORSEND = "1201";
    /**
     * 1063 sits just below MY_COUPONS at 1064.
     */
    public static final String MY_ACCOUNT = "1063";
    public static final String MY_ADVICE = "1581";
    public static final String MY_CLICK_MYHUIDOU = "1897";
    /**
     * 1068 is also the value of RALTELIN_CONTACT_QUIETCLICK.
     */
    public static final String MY_COLLECTION_PAGE = "1068";
    public static final String MY_JI_FEN_USE_RULES_CLICK = "1970";
    /**
     * Order-list delete cancel 1583 and OK 1584 come before the order-detail delete trio: click
     * 1585, cancel 1586 and OK 1587.
     */
    public static final String MY_ORDER_DELETE_BUTTON_CANCEL = "1583";
    public static final String MY_ORDER_DELETE_BUTTON_OK = "1584";
    public static final String MY_ORDER_DETAIL_DELETE_BUTTON_CANCEL = "1586";
    public static final String MY_ORDER_DETAIL_DELETE_BUTTON_CLICK = "1585";
    public static final String MY_ORDER_DETAIL_DELETE_BUTTON_OK = "1587";
    /**
     * MY_PAGE codes run from 3042 to 3044; this one, 3044, is the highest four-digit code in the
     * table.
     */
    public static final String MY_PAGE_AD_POP = "3044";
    public static final String MY_PAGE_FAN_LI = "3043";
    public static final String MY_PAGE_FLOAT_TEMPLETE_GOODS_AD = "3042";
    /**
     * Cancel 1579 and call 1580 follow MY_SERVICE_HOT at 1578, with call declared first.
     */
    public static final String MY_SERVICE_HOT_DIALOG_CALL = "1580";
    public static final String MY_SERVICE_HOT_DIALOG_CANCEL = "1579";
    /**
     * Shares "1651" with NORMAL_TV_AREA_CLICK and DETAILS_VIDEO.
     */
    public static final String NORMAL_CLODE_CLICK = "1651";
    /**
     * ORDERCHECK codes are declared as back 1169, order-ok 1167, pay-method 1168 and receiver-msg
     * 1166, so the four consecutive values appear out of order.
     */
    public static final String ORDERCHECK_BACK = "1169";
    public static final String ORDERCHECK_ORDEROK = "1167";
    public static final String ORDERCHECK_PAYMEHTOD = "1168";
    public static final String ORDERCHECK_RECEIVERMSG = "1166";
    public static final String ORDER_AFTER_SALE = "2052";
    /**
     * Gift-card codes 3012 to 3016: personal 3012, confirm page 3013, click 3014, confirm 3015,
     * cancel 3016.
     */
    public static final String ORDER_CONFIRM_GIFT_CARD = "3013";
    public static final String ORDER_CONFIRM_GIFT_CARD_CANCEL = "3016";
    public static final String ORDER_CONFIRM_GIFT_CARD_CLICK = "3014";
    public static final String ORDER_CONFIRM_GIFT_CARD_CONFIRM = "3015";
    public static final String ORDER_CONFIRM_HUIDOU_USE_SWITCH_CLICK = "1899";
    /**
     * The eleven ORDER_CONFIRM_MINICOMMUNE codes lie between 1551 (switch) and 1562 (money lack).
     * Ordering by name mixes them in the file.
     */
    public static final String ORDER_CONFIRM_MINICOMMUNE_BUTTON_CANCEL = "1554";
    public static final String ORDER_CONFIRM_MINICOMMUNE_BUTTON_OK = "1553";
    public static final String ORDER_CONFIRM_MINICOMMUNE_DIALOG_CANCEL = "1557";
    public static final String ORDER_CONFIRM_MINICOMMUNE_DIALOG_EDIT = "1556";
    public static final String ORDER_CONFIRM_MINICOMMUNE_DIALOG_OK = "1558";
    public static final String ORDER_CONFIRM_MINICOMMUNE_MONEY_LACK_OK = "1562";
    public static final String ORDER_CONFIRM_MINICOMMUNE_PWD_EDIT = "1552";
    public static final String ORDER_CONFIRM_MINICOMMUNE_PWD_ERROR_CANCEL = "1559";
    public static final String ORDER_CONFIRM_MINICOMMUNE_PWD_ERROR_OK = "1561";
    public static final String ORDER_CONFIRM_MINICOMMUNE_PWD_ERROR_RETRY = "1560";
    public static final String ORDER_CONFIRM_MINICOMMUNE_SWITCH = "1551";
    /**
     * Kefu 1884 and phone 1885 follow CLICK_FLOAT_VIEW at 1883 and precede the CUSTOMER_AND_HELP
     * run, which starts at 1886.
     */
    public static final String ORDER_DIALOG_KEFU = "1884";
    public static final String ORDER_DIALOG_PHONE = "1885";
    /**
     * Invite 2024, group detail 2025 and COLLAGE_DETAIL_INVITE_PARTNERS at 2026 form one run.
     */
    public static final String ORDER_LIST_BUTTON_GROUP_DETAIL = "2025";
    public static final String ORDER_LIST_BUTTON_INVITE = "2024";
    /**
     * 1522 sits directly above HOMEPAGE_CLICK_AUTO_SCROLL_TO_TOP at 1521.
     */
    public static final String ORDER_ORDDER_CONSULT = "1522";
    /**
     * Shares "1056" with USERCENTER_EXITCLICK. EVENT_ORDERCONFIRM_BILLINFO and the EVENT_BILLINFO
     * codes use 1253 to 1262 instead.
     */
    public static final String PAGER_BILLINFO = "1056";
    /**
     * 1005 is the second smallest code, above only LOADING at 1001; SALE follows at 1006.
     */
    public static final String PAGE_PRODUCTDETAIL = "1005";
    /**
     * Shares "1033" with GOODS_PULLTOLODAMORE.
     */
    public static final String PAGE_PRODUCTDETAIL_FROM_PUSH = "1033";
    /**
     * Shares "1094" with COMMODITY_EVALUATION_PAGE.
     */
    public static final String PAGE_PRODUCT_COMMENT_LIST = "1094";
    /**
     * 1894 precedes YINLIAN_GAVEUP_OK at 1895 and YINLIAN_GAVEUP_CENCLE at 1896.
     */
    public static final String PAYMETHOD_CLICK_YINLKIAN = "1894";
    public static final String PAY_SUCCESS_AD_POP = "2106";
    /**
     * Pay-success commodity 1880 and submit-success commodity 1879 are adjacent values but
     * declared apart.
     */
    public static final String PAY_SUCCESS_CLICK_COMMODITY = "1880";
    public static final String PERFECT_LOGISTICS = "1103";
    public static final String PERSONAL_GIFT_CARD = "3012";
    /**
     * Quick-login codes run from 1914 to 1918, with phone input the lowest and account-password
     * login the highest.
     */
    public static final String PHONENUMBER_QUICK_LOGIN_ACCOUNT_PWD_LOGIN_CLICK = "1918";
    public static final String PHONENUMBER_QUICK_LOGIN_GET_SMS_CODE_CLICK = "1915";
    public static final String PHONENUMBER_QUICK_LOGIN_LOGIN_BUTTON_CLICK = "1917";
    public static final String PHONENUMBER_QUICK_LOGIN_PHONENUM_INPUT_CLICK = "1914";
    public static final String PHONENUMBER_QUICK_LOGIN_SMS_CODE_INPUT_CLICK = "1916";
    /**
     * Primary, secondary and tertiary classification are 1989, 1990 and 1991, one apart in that
     * order.
     */
    public static final String PRIMARY_CLASSIFICATION = "1989";
    public static final String PROCESSING = "1995";
    /**
     * Address choose-area 1900, supernatant province 1901 and supernatant area 1902 are
     * consecutive.
     */
    public static final String PRODUCT_DETAIL_ADDRESS_CHOOSE_AREA_CLICK = "1900";
    public static final String PRODUCT_DETAIL_ADDRESS_CHOOSE_SUPERNATANT_AREA_CLICK = "1902";
    public static final String PRODUCT_DETAIL_ADDRESS_CHOOSE_SUPERNATANT_PROVINCE_AREA_CLICK = "1901";
    /**
     * Picture 1569, big picture 1570 and help 1571 are consecutive.
     */
    public static final String PRODUCT_DETAIL_BIG_PIC_CLICK = "1570";
    public static final String PRODUCT_DETAIL_HELP = "1571";
    public static final String PRODUCT_DETAIL_PIC_CLICK = "1569";
    /**
     * Programme-list codes: date goods 2096, host goods 2097, host list 2098.
     */
    public static final String PROGRAMME_LIST_HOST_LIST_CLICK = "2098";
    public static final String PROGRAMME_LIST_QUERY_DATE_GOODS_CLICK = "2096";
    public static final String PROGRAMME_LIST_QUERY_HOST_GOODS_CLICK = "2097";
    /**
     * Schedule-page codes 2126 to 2128: ad pop, content ad, float view.
     */
    public static final String PROGRAMME_SCHEDULE_PAGE_AD_POP = "2126";
    public static final String PROGRAMME_SCHEDULE_PAGE_CONTENT_AD = "2127";
    public static final String PROGRAMME_SCHEDULE_PAGE_FLOAT_VIEW = "2128";
    public static final String PROJECT_DETAIL_ACTIVE = "2135";
    public static final String RECEIVER_GOODS_LIKE = "1997";
    /**
     * 1785 sits just below RECENT_PHOTO_SELECT_GALLERY at 1786. RECENT_PHOTO_CLICK_PIC below uses
     * 1816, next to SELECTE_ALUMB_LIST_ITEM at 1817.
     */
    public static final String RECENT_PHOTO_CANCEL_BUTTON = "1785";
    public static final String RECENT_PHOTO_CLICK_PIC = "1816";
    public static final String RECENT_PHOTO_PAGE = "1095";
    /**
     * Register codes 1919 to 1924: phone input 1919, SMS 1920, SMS input 1921, password input
     * 1922, show password 1923, register button 1924.
     */
    public static final String REGISTOR_ACCOUNT_GET_SMS_CODE_CLICK = "1920";
    public static final String REGISTOR_ACCOUNT_PASSWORD_INPUT_CLICK = "1922";
    public static final String REGISTOR_ACCOUNT_PHONENUM_INPUT_CLICK = "1919";
    public static final String REGISTOR_ACCOUNT_REGISTOR_BUTTON_CLICK = "1924";
    public static final String REGISTOR_ACCOUNT_SHOW_PASSWORD_CLICK = "1923";
    public static final String REGISTOR_ACCOUNT_SMSCODE_INPUT_CLICK = "1921";
    /**
     * Go 2070 and confirm 2071 follow RUSHTOBUY_BACKSHOPPINGCAR_CLICK at 2069, with
     * REPURCHASE_CLICK at 2068 before them.
     */
    public static final String REPURCHASE_CONFIRM_CLICK = "2071";
    public static final String REPURCHASE_GOTO_CLICK = "2070";
    /**
     * Shares "1015" with MENU_USERCENTER.
     */
    public static final String RESETPWD = "1015";
    /**
     * Reset-password codes 1925 to 1930 end the 1906 to 1930 account run, with the confirm button
     * the highest.
     */
    public static final String RESET_PASSWORD_CONFIRM_BUTTON_CLICK = "1930";
    public static final String RESET_PASSWORD_GET_SMSCODE_CLICK = "1926";
    public static final String RESET_PASSWORD_PASSWORD_INPUT_CLICK = "1928";
    public static final String RESET_PASSWORD_PHONENUM_INPUT_CLICK = "1925";
    public static final String RESET_PASSWORD_SHOW_PASSWORD_CLICK = "1929";
    public static final String RESET_PASSWORD_SMSCODE_INPUT_CLICK = "1927";
    /**
     * Goods codes 3036 to 3038 are declared as lift 3036, right bottom 3038, right top 3037.
     */
    public static final String RIGHT_TWO_GOODS_LIFT = "3036";
    public static final String RIGHT_TWO_GOODS_RIGHT_BOTTOM = "3038";
    public static final String RIGHT_TWO_GOODS_RIGHT_TOP = "3037";
    /**
     * The SECKILL variants of the same three positions use 2130 to 2132 in the same pattern: lift
     * 2130, right top 2131, right bottom 2132.
     */
    public static final String RIGHT_TWO_SECKILL_LIFT = "2130";
    public static final String RIGHT_TWO_SECKILL_RIGHT_BOTTOM = "2132";
    public static final String RIGHT_TWO_SECKILL_RIGHT_TOP = "2131";
    /**
     * The TV-buy variants take 2107 to 2109: right now 2107, right top 2108, right bottom 2109.
     */
    public static final String RIGHT_YWO_TV_BUY_GOODS_RIGHT_BOTTOM = "2109";
    public static final String RIGHT_YWO_TV_BUY_GOODS_RIGHT_TOP = "2108";
    public static final String RIGHT_YWO_TV_BUY_RIGHT_NOW = "2107";
    public static final String RUSHTOBUY_BACKSHOPPINGCAR_CLICK = "2069";
    /**
     * 1677 is one above MY_MINICOMMUNE at 1676.
     */
    public static final String SACN_CHANNEL_DIFF = "1677";
    public static final String SALE = "1006";
    /**
     * The second six-digit code, 101012. GOODS_DETAIL_FROM_SCAN is 1973 and GOODSDETAIL_FROM_SCAN
     * is 1085, so the three scan-named constants hold three unrelated values.
     */
    public static final String SCAN_GOODS_DETAIL = "101012";
    /**
     * Search codes 1213 to 1219: view 1213, hot words 1214, history 1215, clear history 1216,
     * click 1217, hot goods list 1218, words list 1219.
     */
    public static final String SEARCHCLEARHISTOR = "1216";
    public static final String SEARCHCLICK = "1217";
    /**
     * Shares "1050" with USERCENTER_LOGINCLICK.
     */
    public static final String SEARCHDATAPAGE = "1050";
    public static final String SEARCHHISTORY = "1215";
    public static final String SEARCHHOTWORDS = "1214";
    public static final String SEARCHVIEWCLICK = "1213";
    public static final String SEARCH_SEARCHWORDSLIST = "1219";
    public static final String SEARCH_SEARCH_HOTGOODSLIST = "1218";
    /**
     * SECKILL_LIST codes take 2040 to 2045 and are ordered by name. The SECKILL_MODEL codes
     * declared below them use 2007 to 2009.
     */
    public static final String SECKILL_LIST_GOODS = "2041";
    public static final String SECKILL_LIST_GOODS_EXCHANGE = "2042";
    public static final String SECKILL_LIST_MAYBE_LOVE = "2045";
    public static final String SECKILL_LIST_REMIND_ME = "2043";
    public static final String SECKILL_LIST_REMIND_ME_CANCEL = "2044";
    public static final String SECKILL_LIST_TIME_SCHEDULE = "2040";
    public static final String SECKILL_MODEL_MORE_CLICK = "2009";
    public static final String SECKILL_MODEL_PRODUCT_CLICK = "2008";
    public static final String SECKILL_MODEL_TITLE_CLICK = "2007";
    /**
     * Only this name holds 1576, which falls between BROWSE_HISTORY_PULL_REFRESH at 1575 and
     * MY_SERVICE_HOT at 1578.
     */
    public static final String SELECT_ADDR_EDIT_CLICK = "1576";
    /**
     * Select-consignee codes take 1246 to 1249: item 1246, manager 1247, add 1248, back 1249.
     */
    public static final String SELECT_CONSIGNEE_ADD_CLICK = "1248";
    public static final String SELECT_CONSIGNEE_BACK_CLICK = "1249";
    public static final String SELECT_CONSIGNEE_ITEM_CLICK = "1246";
    public static final String SELECT_CONSIGNEE_MANAGER_CLICK = "1247";
    public static final String SELECT_PHOTO_ALUMB_PAGE = "1097";
    public static final String SELECT_PHOTO_PAGE = "1096";
    /**
     * 1931 directly follows the reset-password run ending at 1930 and precedes
     * HOME_ACTIVITY_TOP_NAVIGATION_TAB_CLICK at 1932.
     */
    public static final String SETTING_ACTIVITY_CLEAR_CACHE_CLICK = "1931";
    public static final String SHAKE_INTO_WEB = "1988";
    /**
     * Confirm 2080 and deal 2081 are consecutive.
     */
    public static final String SHOPPINGCAR_DLCHARGE_CONFIRM = "2080";
    public static final String SHOPPINGCAR_DLCHARGE_DEAL = "2081";
    public static final String SHOPPING_CAR_EVENT = "1673";
    public static final String SHOPPING_CAR_FLOAT_TEMPLETE_GOODS_AD = "3041";
    /**
     * SHOP_TROLLEY-prefixed codes spread from 1142 to 1164, plus 1950 for
     * SHOP_TROLLEY_MAYBE_LOVE_GOODS_CLICK. This 1045 and SHOP_TROLLEY_DISABLE at 1046 stand apart
     * from them.
     */
    public static final String SHOP_TROLLEY = "1045";
    public static final String SHOP_TROLLEY_CHECK_ALL = "1156";
    public static final String SHOP_TROLLEY_CHECK_ITEM = "1155";
    public static final String SHOP_TROLLEY_DISABLE_CLEAR = "1161";
    public static final String SHOP_TROLLEY_DISABLE_GOODS = "1159";
    public static final String SHOP_TROLLEY_DISABLE_LONG_CLICK_DELETE = "1164";
    public static final String SHOP_TROLLEY_EDIT_BTN = "1152";
    /**
     * Edit codes in numeric order: check all 1142, delete 1143, complete 1144, check item 1146,
     * number count 1147, confirm 1148, cancel 1149.
     */
    public static final String SHOP_TROLLEY_EDIT_CHECK_ALL = "1142";
    public static final String SHOP_TROLLEY_EDIT_CHECK_ITEM = "1146";
    public static final String SHOP_TROLLEY_EDIT_COMPLETE = "1144";
    public static final String SHOP_TROLLEY_EDIT_DELETE = "1143";
    /**
     * Count 1147, confirm 1148, cancel 1149: confirm takes the lower of the two follow-up values,
     * though cancel is declared first.
     */
    public static final String SHOP_TROLLEY_EDIT_NUMBER_COUNT = "1147";
    public static final String SHOP_TROLLEY_EDIT_NUMBER_COUNT_CANCEL = "1149";
    public static final String SHOP_TROLLEY_EDIT_NUMBER_COUNT_CONFIRM = "1148";
    /**
     * Explore 1160 sits among the disable codes 1159, 1161 and 1164.
     */
    public static final String SHOP_TROLLEY_EXPLORE = "1160";
    public static final String SHOP_TROLLEY_GOODS_DETAIL = "1151";
    public static final String SHOP_TROLLEY_PAY_BTN = "1153";
    public static final String SHOP_TROLLEY_PULL_DOWN_REFRESH = "1150";
    /**
     * Jump 1674 and button 1675 are consecutive, with button declared first.
     */
    public static final String SPLASH_CLICK_BUTTON = "1675";
    public static final String SPLASH_CLICK_JUMP = "1674";
    public static final String SUBMIT_SUCCESS_CLICK_COMMODITY = "1879";
    public static final String TEMPORARY_DEPOSIT = "1979";
    public static final String TERTIARY_CLASSIFICATION = "1991";
    /**
     * Third-platform login codes take 1942 to 1944, declared as 1943, 1944, 1942. BIND_ACCOUNT
     * continues from 1945.
     */
    public static final String THIRD_PLATFORM_LOGIN_QQ_CLICK = "1943";
    public static final String THIRD_PLATFORM_LOGIN_WEIBO_CLICK = "1944";
    public static final String THIRD_PLATFORM_LOGIN_WEIXIN_CLICK = "1942";
    /**
     * TV codes: TV 1009, data click 1022, goods click 1024, down-to-refresh 1025,
     * pull-to-load-more 1026. The GOODS counterparts use 1030, 1032 and 1033.
     */
    public static final String TV = "1009";
    public static final String TV_DATACLICK = "1022";
    public static final String TV_DOWNTOREFRESH = "1025";
    public static final String TV_GOODSCLICK = "1024";
    public static final String TV_LIVE_CLICK_REACT = "2089";
    public static final String TV_PULLTOLOADMORE = "1026";
    /**
     * USERCENTER order codes 1194 to 1198: all-buy 1194, wait-for-pay 1195, wait-for-send-goods
     * 1196, wait-for-receive 1197 and complete 1198, one below MYORDER_ALL at 1199.
     */
    public static final String USERCENTER_ALLBUY = "1194";
    public static final String USERCENTER_COMPLETE = "1198";
    /**
     * History clear 1073, history goods 1074, order down 1075, order up 1076 and modify-password
     * sure 1077 are consecutive.
     */
    public static final String USERCENTER_HISTORY_CLEARCLICK = "1073";
    public static final String USERCENTER_HISTORY_GOODSCLICK = "1074";
    public static final String USERCENTER_MODIFYPWDSUERCLICK = "1077";
    public static final String USERCENTER_ORDER_DOWN = "1075";
    public static final String USERCENTER_ORDER_UP = "1076";
    /**
     * Shares "1069" with FEEDBACK.
     */
    public static final String USERCENTER_SETTING_ABOUTCLICK = "1069";
    /**
     * This is the String "1072", while the int HOMEPAGE_FUNCTION_CIRCLE_FIRST_PAGE is the number
     * 1072. A String never equals a boxed Integer, so the two compare unequal unless one side is
     * converted.
     */
    public static final String USERCENTER_SETTING_HELPCLICK = "1072";
    /**
     * Shares "1070" with GOODSDETAIL_FROM_PUSH.
     */
    public static final String USERCENTER_SETTING_TUIOFFCLICK = "1070";
    /**
     * Shares "1071" with CONSIGNEE_INSIDE.
     */
    public static final String USERCENTER_SETTING_TUIONCLICK = "1071";
    public static final String USERCENTER_WAITFORPAY = "1195";
    public static final String USERCENTER_WAITFORRECEIVE = "1197";
    public static final String USERCENTER_WAITFORSENDGOODS = "1196";
    /**
     * 1969 sits between ORDER_CONFIRM_JI_FEN_USE_RULES_CLICK at 1968 and MY_JI_FEN_USE_RULES_CLICK
     * at 1970.
     */
    public static final String USER_CENTER_JI_FEN_CLICK = "1969";
    /**
     * 2133 is one below PUSH_MESSAGE at 2134.
     */
    public static final String USER_CENTER_MAYBE_LIKE = "2133";
    /**
     * Use-coupons expand 1529 and retract 1530 follow the MY_COUPONS pair 1527 and 1528; in each
     * pair, expand takes the lower value.
     */
    public static final String USE_COUPONS_CLICK_USESCOPE_EXPAND = "1529";
    public static final String USE_COUPONS_CLICK_USESCOPE_RETRACT = "1530";
    /**
     * Shares "1877" with EVENT_PRODUCTDETAIL_CLICK_RECOMMENT.
     */
    public static final String VIDEO_TIME_LONG = "1877";
    /**
     * 1250 sits just below GOODSDETAIL_SHARE_LOGIN_CLICK at 1251.
     */
    public static final String WEB_SHARE_CLICK = "1250";
    /**
     * 2066 lies between HOME_COUPON_LIST_GO at 2065 and RUSHTOBUY_CLICK at 2067.
     */
    public static final String WEB_URL = "2066";
    /**
     * Go-on OK 1567 and cancel 1568 are consecutive, with OK the lower.
     */
    public static final String WELFARE_DIALOG_GO_ON_CANCEL = "1568";
    public static final String WELFARE_DIALOG_GO_ON_OK = "1567";
    /**
     * The WELFARE codes here hold 1543 to 1550: the shares take 1543 to 1548, the invite button
     * 1549 and this ERWEIMA dialog 1550. WELFARE_FRIEND_PAGE alone stands apart at 1082.
     */
    public static final String WELFARE_ERWEIMA_DIALOG = "1550";
    public static final String WELFARE_FRIEND_PAGE = "1082";
    public static final String WELFARE_INVITE_BUTTON = "1549";
    /**
     * Share codes in numeric order: WEIXI 1543, CIRCLE 1544, SINA 1545, QQ 1546, SIM 1547, ERWEIMA
     * 1548.
     */
    public static final String WELFARE_SHARE_CIRCLE = "1544";
    public static final String WELFARE_SHARE_ERWEIMA = "1548";
    public static final String WELFARE_SHARE_QQ = "1546";
    public static final String WELFARE_SHARE_SIM = "1547";
    public static final String WELFARE_SHARE_SINA = "1545";
    public static final String WELFARE_SHARE_WEIXI = "1543";
    /**
     * 1994 sits directly below PROCESSING at 1995 and COMPLETED at 1996.
     */
    public static final String WITHDRAW = "1994";
    /**
     * XG codes 1984 to 1986: push message 1984, goods details 1985, go order 1986.
     */
    public static final String XG_CLICK_GOODS_DETAILS = "1985";
    public static final String XG_CLICK_GOODS_DETAILS_GO_ORDER = "1986";
    public static final String XG_CLICK_PUSH_MESSAGE = "1984";
    /**
     * Cancel, 1896, is one above OK, 1895, and is declared first. PAYMETHOD_CLICK_YINLKIAN at 1894
     * begins this run.
     */
    public static final String YINLIAN_GAVEUP_CENCLE = "1896";
    /**
     * The last field. Where a new constant is placed has no effect on its value or on any
     * behaviour, so its number must be checked against the whole table.
     */
    public static final String YINLIAN_GAVEUP_OK = "1895";
}
