/*
 * Static factory methods, one per handler type, each construct a new handler bound to the given
 * callback and return it. Nothing is cached or shared, so every call yields a fresh instance, and
 * the callback is passed through unchecked.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class SocketEventFactory {

    /**
     * The callback may be null here; ConnectErrorEvent checks for null before use, so such a
     * handler silently drops errors.
     */
    public static ConnectErrorEvent createConnectErrorEvent(SocketEventCallBack socketEventCallBack) {
        ConnectErrorEvent connectErrorEvent = new ConnectErrorEvent(socketEventCallBack);
        return connectErrorEvent;
    }

    /**
     * A null callback makes the resulting ConnectEvent skip its connect call.
     */
    public static ConnectEvent createConnectEvent(SocketEventCallBack socketEventCallBack) {
        ConnectEvent connectEvent = new ConnectEvent(socketEventCallBack);
        return connectEvent;
    }

    /**
     * Each call returns a new DisconnectEvent, so registering the same callback twice yields two
     * independent handlers.
     */
    public static DisconnectEvent createDisconnectEvent(SocketEventCallBack socketEventCallBack) {
        DisconnectEvent disconnectEvent = new DisconnectEvent(socketEventCallBack);
        return disconnectEvent;
    }

    public static ReconnectEvent createReconnectEvent(SocketEventCallBack socketEventCallBack) {
        ReconnectEvent reconnectEvent = new ReconnectEvent(socketEventCallBack);
        return reconnectEvent;
    }

    public static MessageEvent createMessageEvent(SocketEventCallBack socketEventCallBack) {
        MessageEvent messageEvent = new MessageEvent(socketEventCallBack);
        return messageEvent;
    }

    public static HeartbeatEvent createHeartbeatEvent(SocketEventCallBack socketEventCallBack) {
        HeartbeatEvent heartbeatEvent = new HeartbeatEvent(socketEventCallBack);
        return heartbeatEvent;
    }

    public static LoginEvent createLoginEvent(SocketEventCallBack socketEventCallBack) {
        LoginEvent loginEvent = new LoginEvent(socketEventCallBack);
        return loginEvent;
    }

    public static LogoutEvent createLogoutEvent(SocketEventCallBack socketEventCallBack) {
        LogoutEvent logoutEvent = new LogoutEvent(socketEventCallBack);
        return logoutEvent;
    }

    public static ChatEvent createChatEvent(SocketEventCallBack socketEventCallBack) {
        ChatEvent chatEvent = new ChatEvent(socketEventCallBack);
        return chatEvent;
    }

    /**
     * Returns a new ReceiveEvent for the callback; the argument is not validated here.
     */
    public static ReceiveEvent createReceiveEvent(SocketEventCallBack socketEventCallBack) {
        ReceiveEvent receiveEvent = new ReceiveEvent(socketEventCallBack);
        return receiveEvent;
    }

    public static ErrorEvent createErrorEvent(SocketEventCallBack socketEventCallBack) {
        ErrorEvent errorEvent = new ErrorEvent(socketEventCallBack);
        return errorEvent;
    }
}
