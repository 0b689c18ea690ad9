/*
 * Ignores the event arguments and calls connect on the callback when one is set.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class ConnectEvent extends SocketEventHandler {

    public ConnectEvent(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (callBack != null)
            callBack.connect();
    }
}
