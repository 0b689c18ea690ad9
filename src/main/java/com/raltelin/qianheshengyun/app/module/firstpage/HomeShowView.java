/*
 * Static helpers that open app screens from a JumpRules route or from a context. Most build an
 * Intent with extras and wrap it in a DalsazaIntent with jumpRules.from and a value. They attach
 * that to a module-specific Params object and post it on EventSubBus under the same manager key
 * the Params holds. The after-sale, logistics, seckill and collection helpers start an activity
 * directly instead. The message-centre helper posts a login request that carries the wanted
 * screen.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Context;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.SearchParams;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleDetailActivity;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsLookActivity;
import com.raltelin.qianheshengyun.app.module.person.MyCollectionActivity;

/**
 * Description  跳转页面封装类
 */
public class HomeShowView {
    /**
     * 打开订单列表页面
     *
     * @param jumpRules 跳转规则
     */
    public static void openOrderView(JumpRules jumpRules, Context activity) {
        Intent intent = new Intent();
        // jumpRules.value must be a decimal integer string, or parseInt throws
        // NumberFormatException; a null jumpRules throws NullPointerException.
        int i = Integer.parseInt(jumpRules.value);
        // Maps route codes to list tabs: "9" puts jumpId "1", "10" gives "3" and "7" gives "0";
        // any other code adds no jumpId extra.
        switch (i) {
            case 10:
                intent.putExtra("jumpId", "3");//	待评价 3
                break;
            case 9:
                intent.putExtra("jumpId", "1");//待收货 1
                break;
            case 7:
                intent.putExtra("jumpId", "0");//	全部 0
                break;
            default:
                break;
        }
        // The raw route value is passed on unchanged as the DalsazaIntent's third argument.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, jumpRules.value);
        OrderParams params = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("ORDER_MANAGER", params);

    }

    /**
     * 打开TV页面
     *
     * @param jumpRules 路由信息
     */
    public static void openTVView(JumpRules jumpRules, Context activity) {
        Intent intent = new Intent();
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, jumpRules.value);
        TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
        // Besides posting the task, the same DalsazaIntent is also started directly through
        // IntentBus.
        IntentBus.getInstance().startActivity(activity, dalsazaIntent);
    }

    /**
     * 打开我的卡券页面
     *
     * @param jumpRules 路由信息
     */
    public static void openCouponView(JumpRules jumpRules, Context activity) {
        Intent intent = new Intent();
        // No extras are put in the intent; only the route value travels in the DalsazaIntent.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, jumpRules.value);
        CouponParams params = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
    }

    /**
     * 打开商品分类页面
     *
     * @param jumpRules 路由信息
     */
    public static void openSearchForSort(JumpRules jumpRules, Context activity) {
        Intent intent = new Intent();
        intent.putExtra("searchkey", jumpRules.value);
        // Same as openSearchForKey except for this extra, which marks the key as a category.
        intent.putExtra("categoryOrBrand", "category");
        // The third argument is prefixed, so a value of 12 becomes "searchkey/12".
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, "searchkey/" + jumpRules.value);
        SearchParams params = new SearchParams("SEARCH_MANAGER", "openSearchView", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("SEARCH_MANAGER", params);
    }

    /**
     * 打开关键字搜索
     *
     * @param jumpRules 路由信息
     */
    public static void openSearchForKey(JumpRules jumpRules, Context activity) {
        Intent intent = new Intent();
        intent.putExtra("searchkey", jumpRules.value);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, "searchkey/" + jumpRules.value);
        SearchParams params = new SearchParams("SEARCH_MANAGER", "openSearchView", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("SEARCH_MANAGER", params);
    }

    /**
     * 打开商品详情页面
     *
     * @param jumpRules 路由信息
     */
    public static void openProduct(JumpRules jumpRules, Context activity) {
        Intent intent = new Intent();
        //从哪里过来
        intent.putExtra("from", jumpRules.from);
        //商品编号
        intent.putExtra("goodsNum", jumpRules.value);
        // jumpRules.from goes both into the extras and into the DalsazaIntent.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, jumpRules.value);
        ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
    }

    /**
     * 打开对应的 wap 页面
     *
     * @param jumpRules 路由信息
     */
    public static void openWap(JumpRules jumpRules, Context activity) {
        // A null route returns without posting anything. Only openWap, openAfterSaleDetails and
        // openLogistics make this check.
        if (jumpRules == null) return;
        Intent intent = new Intent();
        // The route value is passed as the page URL.
        intent.putExtra("url", jumpRules.value);
        intent.putExtra("from", jumpRules.from);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(jumpRules.from, intent, jumpRules.value);
        WapParams params = new WapParams("WAP_MANAGER", "openWap", activity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
    }

    /**
     * 进入退款详情
     *
     * @param jumpRules 路由信息
     */
    public static void openAfterSaleDetails(JumpRules jumpRules, Context activity) {
        if (jumpRules == null) return;
        // Starts the detail screen directly, bypassing the event bus, with the route value as the
        // after-sale code.
        Intent intent = new Intent(activity, AfterSaleDetailActivity.class);
        intent.putExtra("afterCode", jumpRules.value);
        activity.startActivity(intent);

    }

    /**
     * 进入物流详情
     *
     * @param jumpRules 路由信息
     */
    public static void openLogistics(JumpRules jumpRules, Context activity) {
        if (jumpRules == null) return;
        Intent intent = new Intent(activity, LogisticsLookActivity.class);
        // The route value is used as the order code.
        intent.putExtra("ordercode", jumpRules.value);
        activity.startActivity(intent);

    }

    /**
     * 进入消息中心
     */
    public static void openMsgInfoActivity(Context activity) {
        Intent loginIntent = new Intent();
        // wantIntent names the screen to open after login; loginIntent is left empty.
        Intent wantIntent = new Intent(activity, MsgInfoActivity.class);
        DalsazaIntent wantStartActivity = new DalsazaIntent(HomeShowView.class.getName(), wantIntent, null);
        DalsazaIntent loginStartActivity = new DalsazaIntent(MsgInfoActivity.class.getName(), loginIntent, null);
        // Both DalsazaIntents go to the login manager in one LoginParams. The wanted one is tagged
        // with this class's name and the login one with the message screen's name.
        LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", activity, null);
        params.setLoginDalsazaIntent(loginStartActivity);
        params.setWantDalsazaIntent(wantStartActivity);
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
    }

    /**
     * 秒杀列表
     */
    public static void openSeckillActivity(Context activity) {
        // Starts the activity directly, with no route data or extras.
        activity.startActivity(new Intent(activity, SeckillActivity.class));
    }

    public static void openCollectionActivity(Context activity) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }
}
