package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

/**
 * 长连接事件的处理者：收到事件时调用 onEvent，结果交给 callBack
 */
public abstract class SocketEventHandler {

    protected SocketEventCallBack callBack;

    public SocketEventHandler(SocketEventCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each subclass reads args itself; their count and types depend on the event.
     */
    public abstract void onEvent(Object... args);
}
