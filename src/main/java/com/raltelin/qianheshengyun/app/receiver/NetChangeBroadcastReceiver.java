/*
 * Turns system connectivity broadcasts into an in-process broadcast, "com.action.net.judge". Its
 * "activeNetName" extra holds the active network's type name, or "noActiveNet" when nothing is
 * connected.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 网络变化广播
 */
public class NetChangeBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = NetChangeBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        Intent netIntent = new Intent("com.action.net.judge");
        // A null NetworkInfo means no network is active. Listeners then get "noActiveNet" instead
        // of a type name such as "WIFI".
        if (activeNetInfo != null) {
            LogUtils.i(TAG, "active:" + activeNetInfo.getTypeName());
            netIntent.putExtra("activeNetName", activeNetInfo.getTypeName());
        } else {
            netIntent.putExtra("activeNetName", "noActiveNet");
        }
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(netIntent);
    }
}
