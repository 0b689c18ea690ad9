package com.ixveLor.service.api;

/**
 * 长连接状态回调
 */
public interface SocketEventCallBack {

    void connect();

    void connectError(String error);
}
