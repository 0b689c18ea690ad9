/*
 * Base of the chain of responsibility for hot updates. Each subclass handles its own section of
 * HotInfo and then, if nextHandler is set, forwards the same arguments to it.
 */
package com.raltelin.library.hot.handle;

import android.content.Context;

import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.inter.HotListener;

/**
 * 热更新处理类
 */

public abstract class HotHandler {
    protected HotHandler nextHandler;

    public HotHandler getNextHandler() {
        return nextHandler;
    }

    public void setNextHandler(HotHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public abstract void handlerServer(Context context, HotInfo hotInfo, HotListener hotListener);
}
