/*
 * Static helpers that start screens with explicit intents: the event list, the video user center,
 * the native goods detail page and a web view. Each one puts its arguments into extras under fixed
 * keys.
 */
package com.raltelin.qianheshengyun.app.module.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoUserCenterActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

public class IntentUtils {

    /**
     * 跳到活动列表
     *
     * @param activitySell 信息实体
     */
    public static void intoEventListActivity(Activity activity, ActivitySell activitySell, String source) {
        Intent intent = new Intent(activity, EventListActivity.class);
        Bundle bundle = new Bundle();
        // Writes source onto the caller's ActivitySell before it is serialized into the bundle, so
        // the caller's object is changed too.
        activitySell.setSource(source);
        bundle.putSerializable("activitySell", activitySell);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void jumpLiveReactActivity(Context context, final String from_user_id) {
    }

    /**
     * 跳转到视频用户中心
     *
     * @param context
     * @param userId
     */
    public static void jumpVideoUserCenterActivity(Context context, String userId) {
        Intent intent = new Intent(context, VideoUserCenterActivity.class);
        // The user id goes under the key memberCode.
        intent.putExtra("memberCode", userId);
        context.startActivity(intent);
    }

    /**
     * 跳到原生商品详情页
     *
     * @param goodsNum
     * @param context
     */
    public static void jumpGoodsDetail(Context context, String goodsNum) {
        // A null or empty goods number is ignored, so no detail page opens without one.
        if (TextUtils.isEmpty(goodsNum)) {
            return;
        }

        Intent intent = new Intent(context, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", goodsNum);
        context.startActivity(intent);
    }

    /**
     * 从视频列表跳到原生商品详情页
     *
     * @param goodsNum
     * @param context
     */
    public static void jumpGoodsDetailFromVideoList(Context context, String goodsNum, String pageTypeFromVideoList) {
        if (TextUtils.isEmpty(goodsNum)) {
            return;
        }

        // Same as jumpGoodsDetail plus the pageTypeFromVideoList extra, which may be null.
        Intent intent = new Intent(context, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("pageTypeFromVideoList", pageTypeFromVideoList);
        context.startActivity(intent);
    }

    /**
     * 跳到H5页面
     *
     * @param url
     * @param context
     */
    public static void jumpWebView(Context context, String url) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


}
