/*
 * Routes navigation requests to screens in one of two ways. Either it wraps an Intent in a
 * DalsazaIntent and hands it to IntentBus, or it packs extras into a params object and posts it to
 * EventSubBus under a manager name ("WAP_MANAGER", "PRODUCT_DETAIL_MANAGER"), which leaves that
 * handler to pick the screen. The two startGeneral overloads map a type code string onto one of
 * these routes, and the string constants hold the codes they compare against. Web routes put the
 * address under the "url" extra and goods routes put the item code under "goodsNum", so the
 * handlers must read those same keys. Nothing is stored between calls.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.module.person.BillInfoActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;

/**
 * 目标跳转工具类
 *
 */

public class IntentUtil {
    /**
     * Log tag, the simple class name, used by the keyword and category branches of startGeneral.
     */
    private static final String TAG = IntentUtil.class.getSimpleName();

    /**
     * Starts intent through IntentBus with no tag and no route string. Android needs
     * FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity, such as an Application
     * or Service context. setFlags replaces any flags already on intent rather than adding to
     * them.
     */
    public static void startActivity(Context context, Intent intent){
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DalsazaIntent dalsazaIntent = new DalsazaIntent(null,intent,null);
        IntentBus.getInstance().startActivity(context,dalsazaIntent);
    }

    /**
     * Extra key under which startBillInfo stores the BillInfoVo, so the receiving screen must read
     * the same key. The TYPE_ codes below are compared with equals() against the type argument of
     * startGeneral, so a null type matches none of them.
     */
    public static final String INTENT_FLAG_BILLINFO = "bill_info_intent";
    // 首页--App拼接链接
    public static final String TYPE_AD_URL = "4497471600020001";
    // 首页--关键字
    public static final String TYPE_KEYWORD = "4497471600020002";
    // 首页--分类
    public static final String TYPE_CLASSFY ="4497471600020003";
    // 首页--单品
    public static final String TYPE_AD_GOODSDETIAL = "4497471600020004";
    // APP内链接
    public static final String TYPE_URL = "4497471600280002";
    // 单品
    public static final String TYPE_GOODSDETIAL = "4497471600280001";
    // 达人内容列表
    public static final String TYPE_AD_AV_LIST="4497471600020008";
    // 摸U专场
    public static final String TYPE_AD_LOTTERY="4497471600020006";
    // 现场直播
    public static final String TYPE_LIVE_PLAYING="4497471600020016";
    // 短视频
    public static final String TYPE_SMART_VIDEO="4497471600020017";





    /**
     * 跳转账单信息页
     * @param activity
     * @param info
     * @param requestCode
     */
    public static void startBillInfo(Activity activity, BillInfoVo info, int requestCode){
        // Unlike startActivity, this passes BillInfoActivity's class name as the route string and
        // goes through IntentBus.startActivityForResult, so the request carries requestCode.
        Intent intent = new Intent(activity,BillInfoActivity.class);
        intent.putExtra(INTENT_FLAG_BILLINFO,info);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(null,intent,BillInfoActivity.class.getName());
        IntentBus.getInstance().startActivityForResult(activity,dalsazaIntent,requestCode);
    }



    /**
     * Shorthand that passes a null playBackUrl, so no play-back extra is added.
     */
    public static void startGoodDetail(Context context, String goodsNum, String from) {
        startGoodDetail(context, goodsNum, from, null);
    }

    /**
     * 商品详情
     *
     * @param goodsNum 商品编码
     */
    public static void startGoodDetail(Context context, String goodsNum, String from, String playBackUrl) {
        // No target class is set; the PRODUCT_DETAIL_MANAGER task decides which screen opens,
        // based on the extras and the DalsazaIntent.
        Intent intent = new Intent();
        intent.putExtra("goodsNum", goodsNum);
        // The play-back extra is added only when playBackUrl is non-null and non-empty; otherwise
        // the key is absent rather than empty.
        if(!TextUtils.isEmpty(playBackUrl)){
            intent.putExtra(GlobalValue.ORDER_DETAIL_PLAY_BACK_URL, playBackUrl);
        }
        intent.putExtra("from", from);
        ProductParams taskEvent = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
        // goodsNum is also the DalsazaIntent's route string, and no tag is given.
        taskEvent.setDalsazaIntent(new DalsazaIntent(null, intent, goodsNum));
        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", taskEvent);
    }

    /**
     * 跳转网页
     *
     * @param url 链接地址
     */
    public static void startWebView(Context context, String url) {
        Intent intent = new Intent();
        if (!url.contains("://")) {
            // 无协议，默认Http
            url = "http://" + url;
        }
        intent.putExtra("url", url);
        // The final address, after any prefixing, is both the "url" extra and the route string.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(null, intent, url);
        WapParams params = new WapParams(
                "WAP_MANAGER", "openWap", context, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
    }

    /**
     * 通用跳转
     * @param type
     * @param value
     */
    public static void startGeneral(Context context, String tag,String type, String value){
        if(TYPE_URL.equals(type)){// APP中链接
            // 跳h5页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", value);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,value);
            WapParams params = new WapParams("WAP_MANAGER","openWap",context,null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        }else if(TYPE_AD_URL.equals(type)){// App拼接链接
            // 跳h5页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", value);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,value);
            WapParams params = new WapParams("WAP_MANAGER","openWap",context,null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        }else if (TYPE_KEYWORD.equals(type)){// 关键字
            LogUtils.i(TAG, "关键字  HomeModelEntity data.getShowmoreLinkvalue()=" + value);
            Intent intent = new Intent(context,SearchActivity.class);
            intent.putExtra("searchkey",value);
            // The third DalsazaIntent argument is a route string built as prefix plus value, e.g.
            // "searchkey/shoes"; the category branch uses "category/".
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,"searchkey/"+value);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        }else if(TYPE_CLASSFY.equals(type)){// 分类
            LogUtils.i(TAG, "分类  HomeModelEntity data.getShowmoreLinkvalue()=" + value);
            Intent intent = new Intent(context,SearchActivity.class);
            intent.putExtra("searchkey", value);
            intent.putExtra("categoryOrBrand", "category");
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,"category/"+value);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        }else if(TYPE_GOODSDETIAL.equals(type) || TYPE_AD_GOODSDETIAL.equals(type) ){// 单品
            // Either goods type posts to the product-detail handler with "from" fixed to
            // GlobalValue.FROM_HOME, whatever screen made the call.
            Intent intent = new Intent();
            intent.putExtra("goodsNum", value);
            intent.putExtra("from", GlobalValue.FROM_HOME);
            ProductParams taskEvent = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
            taskEvent.setDalsazaIntent(new DalsazaIntent(tag, intent, value));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", taskEvent);
        }else if(TYPE_AD_LOTTERY.equals(type) || TYPE_AD_AV_LIST.equals(type)){// 摸U专场 、达人内容
        }else if(TYPE_LIVE_PLAYING.equals(type)){// 现场直播
            // The live and short-video types open the same VideoLivePlayingActivity and differ
            // only in the "curItem" extra, 1 here and 0 below. They call context.startActivity
            // directly, bypassing IntentBus and without adding FLAG_ACTIVITY_NEW_TASK, so context
            // must be an Activity for these two types.
            Intent intent = new Intent(context, VideoLivePlayingActivity.class);
            intent.putExtra("curItem", 1);
            context.startActivity(intent);
        }else if (TYPE_SMART_VIDEO.equals(type)){// 短视频
            Intent intent = new Intent(context, VideoLivePlayingActivity.class);
            intent.putExtra("curItem", 0);
            context.startActivity(intent);
        }
    }


    /**
     * 通用跳转（2）
     * @param tag            眼睛
     * @param type           跳转类型
     * @param value          跳转数值
     * @param couponTypeCode 优惠分类码
     */
    public static void startGeneral(Context context, String tag, String type,
                                    String value, String couponTypeCode){
        // Behaves like the four-argument overload for the URL, keyword, category and goods types;
        // couponTypeCode is read only by the final branch.
        if(TYPE_URL.equals(type)){// APP中链接
            // 跳h5页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", value);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,value);
            WapParams params = new WapParams("WAP_MANAGER","openWap",context,null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        }else if(TYPE_AD_URL.equals(type)){// App拼接链接
            // 跳h5页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", value);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,value);
            WapParams params = new WapParams("WAP_MANAGER","openWap",context,null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        }else if (TYPE_KEYWORD.equals(type)){// 关键字
            LogUtils.i(TAG, "关键字  HomeModelEntity data.getShowmoreLinkvalue()=" + value);
            Intent intent = new Intent(context,SearchActivity.class);
            intent.putExtra("searchkey",value);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,"searchkey/"+value);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        }else if(TYPE_CLASSFY.equals(type)){// 分类
            LogUtils.i(TAG, "分类  HomeModelEntity data.getShowmoreLinkvalue()=" + value);
            Intent intent = new Intent(context,SearchActivity.class);
            intent.putExtra("searchkey", value);
            intent.putExtra("categoryOrBrand", "category");
            DalsazaIntent dalsazaIntent = new DalsazaIntent(tag,intent,"category/"+value);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        }else if(TYPE_GOODSDETIAL.equals(type) || TYPE_AD_GOODSDETIAL.equals(type) ){// 单品
            Intent intent = new Intent();
            intent.putExtra("goodsNum", value);
            intent.putExtra("from", GlobalValue.FROM_HOME);
            ProductParams taskEvent = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
            taskEvent.setDalsazaIntent(new DalsazaIntent(tag, intent, value));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", taskEvent);
        }else if(!TYPE_AD_LOTTERY.equals(type) && !TYPE_AD_AV_LIST.equals(type)){// 其他类型：按优惠分类码进入搜索
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("couponTypeCode", couponTypeCode);
            context.startActivity(intent);
        }
    }

    /**
     * 通天塔h5界面跳转
     * @param url 链接地址
     */
    public static void startTranWebView(Context context, String url) {
        Intent intent = new Intent();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        intent.putExtra("url", url);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(null, intent, url);
        // Only the action differs from startWebView: "openTranWap" instead of "openWap", both
        // under "WAP_MANAGER".
        WapParams params = new WapParams("WAP_MANAGER", "openTranWap", context, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
    }
}
