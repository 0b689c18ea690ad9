/*
 * Lazily created singleton that wires up and starts the hot-update handler chain.
 */
package com.raltelin.library.hot.handle;

import android.content.Context;

import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.inter.HotListener;

/**
 * 热更新处理类 管理
 */

public class HotHandlerManager {
    private static HotHandlerManager instance;

    private HotHandlerManager() {
    }

    public static HotHandlerManager getInstance() {
        if (instance == null) {
            synchronized (HotHandlerManager.class) {
                if (instance == null) {
                    instance = new HotHandlerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh chain on every call, in the order cache, image frame, AndFix, and starts it
     * at the cache handler. AndFixHandler keeps per-instance state for its download callback, so
     * each call gets its own copy. A null hotInfo stops the chain at the first handler.
     */
    public void handler(Context context, HotInfo hotInfo, HotListener hotListener) {
        HotHandler cacheHandler = new CacheHandler();
        HotHandler imageFrameHandler = new ImageFrameHandler();
        HotHandler andFixHandler = new AndFixHandler();
        cacheHandler.setNextHandler(imageFrameHandler);
        imageFrameHandler.setNextHandler(andFixHandler);
        cacheHandler.handlerServer(context, hotInfo, hotListener);
    }
}
