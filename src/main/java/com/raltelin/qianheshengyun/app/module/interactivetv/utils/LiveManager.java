/*
 * Routes bus events to live-streaming screens. Only LiveParams events whose manager key is
 * LIVE_MANAGER are handled. The function key picks one of three screens. Each handler points the
 * intent carried in the params at its activity class and starts it through IntentBus. The
 * goods-selection screen is started for a result.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv.utils;

import android.app.Activity;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.qianheshengyun.app.module.interactivetv.AnchorGoodsActivity;
import com.raltelin.qianheshengyun.app.module.interactivetv.CreateRoomActivity;
import com.raltelin.qianheshengyun.app.module.interactivetv.SelectLiveGoodsActivity;

/**
 * 主播的类
 */
public class LiveManager extends CenterManager {
    public static String LIVE_MANAGER = "LIVE_MANAGER";
    public static String CREATE_ROOM = "CREATE_ROOM";
    public static String SELECT_GOODS = "SELECT_GOODS";
    public static String ANCHOR_GOODS = "ANCHOR_GOODS";

    /**
     * Request code the calling activity can match in its result handling after the goods-selection
     * screen closes.
     */
    public static final int SELECT_GOODS_REQUEST_CODE = 201;

    @Override
    public void onEvent(Params msgs) {
        // Events that are not LiveParams are ignored, since only LiveParams carries the target
        // DalsazaIntent.
        if (msgs instanceof LiveParams) {
            LiveParams liveMsg = (LiveParams) msgs;
            String keyManager = liveMsg.getKeyManager();
            String keyFunction = liveMsg.getKeyFunction();
            // equals is called on the manager key itself, so events reaching this point need a
            // non-null manager key; the function key may be null, as it is the argument.
            if (keyManager.equals(LIVE_MANAGER)) {
                if (CREATE_ROOM.equals(keyFunction)) {
                    openCreateRoom(liveMsg);
                } else if (SELECT_GOODS.equals(keyFunction)) {
                    selectGoods(liveMsg);
                } else if(ANCHOR_GOODS.equals(keyFunction)){
                	anchorGoods(liveMsg);
                }
            }
        }
    }
    /**
     * 打开新建房间的页面
     * @param liveMsg
     */
    private void openCreateRoom(LiveParams liveMsg) {
        // Any class already on the wrapped intent is replaced by CreateRoomActivity, and the same
        // DalsazaIntent is passed as both arguments of startTwoActivity.
        liveMsg.getWantDalsazaIntent().getIntent().setClass(liveMsg.getContext(), CreateRoomActivity.class);
        IntentBus.getInstance().startTwoActivity(liveMsg.getContext(), liveMsg.getWantDalsazaIntent(),
                liveMsg.getWantDalsazaIntent());
    }

    /**
     * 选择商品的页面
     * @param liveMsg
     */
    private void selectGoods(LiveParams liveMsg) {
        liveMsg.getWantDalsazaIntent().getIntent().setClass(liveMsg.getContext(), SelectLiveGoodsActivity.class);
        // The context is cast to Activity, so this event must be posted with an Activity context.
        IntentBus.getInstance().startActivityForResult((Activity) liveMsg.getContext(), liveMsg.getWantDalsazaIntent(),
                SELECT_GOODS_REQUEST_CODE);
    }
    /**
     * 主播商品的页面
     * @param liveMsg
     */
    private void anchorGoods(LiveParams liveMsg) {
        // Same pattern as openCreateRoom, with the wrapped intent redirected to
        // AnchorGoodsActivity.
        liveMsg.getWantDalsazaIntent().getIntent().setClass(liveMsg.getContext(), AnchorGoodsActivity.class);
        IntentBus.getInstance().startTwoActivity(liveMsg.getContext(), liveMsg.getWantDalsazaIntent(),
                liveMsg.getWantDalsazaIntent());
    }

}
