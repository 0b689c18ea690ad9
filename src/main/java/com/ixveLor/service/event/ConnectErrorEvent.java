/*
 * Forwards the text of the first event argument to the callback's connectError, doing nothing when
 * args, that argument or the callback is null.
 */
package com.ixveLor.service.event;

import com.ixveLor.service.api.SocketEventCallBack;

public class ConnectErrorEvent extends SocketEventHandler {

    public ConnectErrorEvent(SocketEventCallBack callBack) {
        super(callBack);
    }

    @Override
    public void onEvent(Object... args) {
        if (args != null && args[0] != null) {
            if (callBack != null)
                callBack.connectError(args[0].toString());
        }
    }
}
