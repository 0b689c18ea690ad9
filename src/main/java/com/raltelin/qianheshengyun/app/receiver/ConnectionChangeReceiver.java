/*
 * Forwards each broadcast it receives to one optional listener, passing the boolean from
 * NetUtil.checkNetWork as isConnected; until a listener is set, broadcasts are ignored.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaza.libs.core.utils.NetUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver{

    private MyConnectChangeReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (receiver != null) {
            receiver.onConnectChange(NetUtil.checkNetWork(context));
        }
    }

    /**
     * Replaces any earlier listener, since only one is held; passing null stops forwarding.
     */
    public void setMyConnectionChangeReceiver(MyConnectChangeReceiver receiver) {
        this.receiver = receiver;
    }

    public interface MyConnectChangeReceiver {
        void onConnectChange(boolean isConnected);
    }
}
