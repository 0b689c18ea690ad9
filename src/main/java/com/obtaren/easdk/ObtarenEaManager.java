/*
 * A public static facade: each method forwards its arguments unchanged to the EaManagerImpl
 * singleton and returns that object's result. The facade itself keeps no state, so it does not
 * enforce any order of calls, and whatever state the SDK has lives in EaManagerImpl.
 */
package com.obtaren.easdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.obtaren.ObserverListener;

import java.util.HashMap;
import java.util.List;

/**
 * SDK API类，对外部暴露的方法
 */

public class ObtarenEaManager {

    /**
     * 初始化数接口
     *
     * @param context 使用Application的Context
     * @param eaConfig 初始化参数
     */
    public static void init(Context context, ObtarenEaConfig eaConfig) {
        // Per the javadoc, the Context should be the Application one. The config is handed over as
        // given.
        EaManagerImpl.getInstance().init(context, eaConfig);
    }

    public static ObserverListener getObserverListener() {
        return EaManagerImpl.getInstance().getObserverListener();
    }

    /**
     * push token入口方法
     *
     * @param tokenType
     * @param token
     */
    public static void pushToken(ObtarenEaConfig.pushTokenType tokenType, String token) {
        EaManagerImpl.getInstance().pushToken(tokenType, token);
    }

    /**
     * push事件触发入口方法
     *
     * @param eventType
     */
    public static void pushTrack(ObtarenEaConfig.PushEventType eventType, HashMap<String, Object> pushData) {
        // Forwards to EaManagerImpl.track with the event type and the caller's map.
        EaManagerImpl.getInstance().track(eventType, pushData);
    }

    /**
     * 设置页面Tag状态，是否开启页面Tag自动上传。
     *
     * @param state
     */
    public static void setPageTagState(boolean state) {
        // Forwards to uploadPageTagState, which carries the on/off switch for automatic page tag
        // upload.
        EaManagerImpl.getInstance().uploadPageTagState(state);
    }

    /**
     * 是否允许弹窗
     * @param state
     */
    public static void setDialogVisible(boolean state) {
        EaManagerImpl.getInstance().setDialogVisible(state);
    }

    /**
     * 加载 banner的方法
     * @param eaBannerConfig banner的配置参数
     * @param bannerLayout 加载banner 的容器
     */
    public static void loadBanner(ObtarenBannerConfig eaBannerConfig, FrameLayout bannerLayout) {
        // The layout is passed as the container the banner is loaded into.
        EaManagerImpl.getInstance().loadBanner(eaBannerConfig, bannerLayout);
    }


    /**
     * Results come back through the listener rather than a return value.
     */
    public static void getBanner(List<String> listSelector, ObtarenEaBannerListener bannerListener) {
        EaManagerImpl.getInstance().getBanner(listSelector,bannerListener);
    }

    /**
     * set weChat key
     * @param weChatId
     * @param weChatKey
     * @param weChatSecret
     */
    public static void setWeChatId(String weChatId, String weChatKey, String weChatSecret) {
        EaManagerImpl.getInstance().setWeChatId(weChatId, weChatKey, weChatSecret);
    }
    /**
     * Forwards to EaManagerImpl.release.
     */
    public static void release(){
        EaManagerImpl.getInstance().release();
    }
}
