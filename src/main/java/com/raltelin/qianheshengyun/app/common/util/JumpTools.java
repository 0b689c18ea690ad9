/*
 * Posts open-screen tasks to EventSubBus: goods detail to "PRODUCT_DETAIL_MANAGER" and a TV live
 * list to "TVLIVE_MANAGER". Data travels only as Intent extras wrapped in a DalsazaIntent.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.TvLiveParams;

public class JumpTools {


    public static void jumpGoodstails(Context context, String from, String goodsNum, String vmallId, String isVmall) {
        Intent intent = new Intent();
        intent.putExtra("goodsNum", goodsNum);
        // vmallId is stored under "roomId" and isVmall under "anchorId", and the handler must
        // expect those keys.
        intent.putExtra("roomId", vmallId);
        intent.putExtra("anchorId", isVmall);
        intent.putExtra("from", from);
        ProductParams taskEvent = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
        // from serves both as the "from" extra and as the DalsazaIntent tag, with goodsNum as the
        // route string.
        taskEvent.setDalsazaIntent(new DalsazaIntent(from, intent, goodsNum));
        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", taskEvent);
    }


    public static void jumpTvList(Context context, String channelId, String from) {
        Intent intent = new Intent();
        intent.putExtra("columnId", channelId);
        // channelId travels under the "columnId" key, and no route string is given.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(from, intent, null);
        TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER","OPEN_TV_LIVE",context,null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("TVLIVE_MANAGER",params);
    }
}
