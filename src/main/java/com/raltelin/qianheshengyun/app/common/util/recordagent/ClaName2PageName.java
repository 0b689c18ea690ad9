/*
 * Maps screen keys, mostly simple class names, to the Chinese page names used in analytics
 * records. The static block fills one shared map when the class is first loaded. getPageName then
 * resolves a key with a plain lookup. Some keys carry suffixes (ManagerAddressFragment_1,
 * ScanActivity_barcode_scan, the OrderResultFragmentOf entries). These suffixes let one screen
 * report different page names, so a caller must build the exact suffixed string.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent;

import java.util.HashMap;
import java.util.Map;

/**
 * Pure lookup table with no instance state; all access goes through the static map.
 */
public class ClaName2PageName {
    /**
     * Public, mutable and unsynchronized: code elsewhere can add or replace entries, and a put on
     * an existing key replaces the earlier name, so each key should appear once.
     */
    public static Map<String, String> map = new HashMap<>();

    static {
        /**营销活动*/
        map.put("EventListActivity", "满减活动列表");
        /** 秒杀*/
        map.put("SeckillActivity", "秒杀列表");
        /**凑单专区*/
        map.put("OnedollarrushtobuyActivity", "凑单列表");
        /** 换购专区*/
        map.put("NewRepurchaseActivity", "换购列表");
        /**买家秀列表*/
        map.put("BuyerShowActivity", "买家秀列表");
        /**搜索界面*/
        map.put("SearchActivity", "搜索");
        // A fragment gets its own key, separate from the activity hosting it, so the two report
        // different page names.
        map.put("SearchDataFragment", "搜索结果");
        /**视频播放的pageName*/
        map.put("VideoPlayListActivity", "看一看视频播放");
        /**模版更多列表界面*/
        map.put("ThreeColumnContentListActivity", "模版更多列表");
        /**二维码扫描*/
        map.put("ScanActivity", "扫一扫");
        /**消息主页面，*/
        map.put("MsgInfoActivity", "消息");
        /**消息列表*/
        map.put("MsgListActivity", "消息列表");
        /** 我的收藏*/
        map.put("MyCollectionActivity", "我的收藏");
        /**优惠券列表*/
        map.put("CouponListActivity", "我的优惠券列表");
        /**浏览历史*/
        map.put("BrowseHistoryDelActivity", "浏览历史");
        /**叠加券账户信息*/
        map.put("HuiBiAccountActivity", "叠加券账户信息");
        /**橙意卡详情页*/
        map.put("OrangeCardHintActivity", "橙意卡详情");
        /**确认收货成功页面*/
        map.put("ConfirmReceiptSuccessedActivity", "确认收货");

        /**  订单详情页*/
        map.put("OrderDetailActivity", "订单详情");
        /**   提交订单成功*/
        map.put("OrderResultFragmentOfTijiao", "订单提交成功");
        /**   支付成功*/
        map.put("OrderResultFragmentOfSuccess", "支付成功");
        /**   支付失败*/
        map.put("OrderResultFragmentOfFail", "支付失败");
        /**商品详情页面*/
        map.put("BaseProductDetailActivity", "商品详情");
        /**参与拼团*/
        map.put("GroupBuyingInviteArrivalActivity", "参与拼团");
        /**全部拼团*/
        map.put("GroupBuyingListActivityL", "拼团列表");

        /**购物车*/
        map.put("ShopTrolleyFragment", "购物车");

        /**商品评价列表*/
        map.put("ProductCommentView", "商品评价列表");
        /**首页*/
        map.put("GroupHomeListFragment", "首页");
        /**分类*/
        map.put("CategroyFragment", "分类");
        /**个人中心*/
        map.put("UserCenterFragment", "个人中心");
        /**商品评价模板详情*/
        map.put("CommentPicAndVideoActivity", "商品评价模板详情");
        /**TV直播*/
        map.put("ProgrammeScheduleActivity", "TV直播列表");
        /**邀请记录*/
        map.put("InviteRecordDetailActivity", "邀请记录");

        /**推荐有礼*/
        map.put("InvitePersonActivity", "推荐有礼");

        /**修改昵称*/
        map.put("ModifyUserNameActivity", "修改昵称");
        /**橙意卡订单确认*/
        map.put("OrderConfirmOrangeCardActivity", "橙意卡订单确认");
        /**  选择支付方式*/
        map.put("PayListActivity", "选择支付方式");
        /** 我的订单*/
        map.put("OrderActivity", "我的订单");
        /**   订单确认*/
        map.put("OrderConfirmActivity", "订单确认");
        /**    发票信息*/
        map.put("BillInfoActivity", "发票信息");
        // Lookup is exact and case-sensitive; a key that differs in one letter returns null.
        map.put("UseCouponActivity", "使用优惠券");
        // Suffixed key: the same fragment is listed again under _2 with another name, so callers
        // pick the suffix for the mode they are in.
        map.put("ManagerAddressFragment_1", "收货地址列表");
        /**    叠加券订单列表*/
        map.put("HuiBiOrderListActivity", "叠加券订单列表");
        /** 我的积分列表*/
        map.put("JiFenActivity", "我的积分列表");
        map.put("AboutUsActivity", "关于惠家有");
        map.put("SettingActivity", "设置");
        map.put("FeedbackActivity", "意见反馈");
        map.put("EditAddressFragment", "收货地址添加/编辑");
        // Counterpart of the _1 entry above; the bare class name has no entry, so looking it up
        // returns null.
        map.put("ManagerAddressFragment_2", "管理收货地址");
        map.put("InsideAddressFragment", "选择内购地址");
        map.put("MapLoactionActivity", "定位地址");
        map.put("TemporaryStorageMoneyActivity", "暂存款明细");
        map.put("StoredGoldActivity", "储值金明细");
        map.put("GroupBuyingDetailsActivity", "拼团详情");
        map.put("GroupBuyingInviteActivity", "邀请好友拼团");
        map.put("RefundProgressActivity", "取消/退款进度");
        // Suffix gives the barcode mode of ScanActivity its own page name, distinct from the plain
        // key.
        map.put("ScanActivity_barcode_scan", "扫描条形码");
        map.put("ShopTrolleyDisableActivity", "购物车无效商品列表");
        map.put("CompleteCenterListActivity", "评价中心");
        map.put("ReadCompleteActivity", "评价详情");
        map.put("CompleteCenterActivity", "发表评价");
        map.put("LiveReactActivity", "直播互动");
        map.put("WebViewActivity", "打开网页");
        map.put("AfterSaleExamineDetailActivity", "审核详情");
        map.put("ApplicationSaleActivity", "申请售后");
        map.put("VideoLivePlayingActivity", "看一看");
        map.put("ShakeOffActivity", "摇一摇");
        map.put("HelpCenterActivity", "帮助说明");
        map.put("ChooseExpressActivity", "选择退货物流公司");
        map.put("LeaveVoiceActivity", "语音留言");
        map.put("ActivateRalteLinCardActivity", "家有卡兑换");
        map.put("ExchangeRalteLinCardSuccessActivity", "家有卡兑换成功");
        map.put("LogisticsLookActivity", "查看物流");
        map.put("InviteDetailActivity", "推荐好友");
        map.put("CancelResultActivity", "取消发货结果页");
        map.put("AfterSaleListActivity", "售后/退货列表");
        map.put("AfterSaleDetailActivity", "售后详情");
        map.put("VideoUserCenterActivity", "个人视频列表");
        map.put("PublishVideoActivity", "短视频上传");
        map.put("VideoAddLinkActivity", "看一看添加商品链接");
        map.put("ThirdLoginBindOrNotActivity", "账号绑定");
        map.put("AccountActivity", "我的账户");
        // Several keys share one value, as these two do, so a page name cannot be mapped back to a
        // unique key.
        map.put("CustomerServiceActivity", "客服与帮助");
        map.put("CustomerServiceAndHelpActivity", "客服与帮助");
        map.put("ResetPasswordActivity", "重置密码");
        map.put("BindAccountActivity", "绑定手机号");
        map.put("PayPasswordSmsActivity", "设定交易密码");
        map.put("ChangePayPwdActivity", "设定填写交易密码");
        map.put("ChangePayPwdSuccessActivity", "设定交易密码成功");
        map.put("LoginNativeActivity", "账号密码登录");
        map.put("HuiBiIncomeExpensesActivity", "叠加券收支明细页面");
        // 评价
        map.put("OrderCommentActivity", "评价");
        // 启动页
        map.put("NewSplashActivity", "启动页");
        // 广告页
        map.put("AdWapActivity", "广告页");
        // 拼团列表
        map.put("GroupBuyingListActivity", "拼团列表");
        // 我的订单
        map.put("DispersedOrderActivity", "我的订单");
    }

    /**
     * Returns null for any key not put in the static block, including a null key, which HashMap
     * permits.
     */
    public static String getPageName(String clzName) {
        /** 获取页面名称*/
        return map.get(clzName);
    }

}
