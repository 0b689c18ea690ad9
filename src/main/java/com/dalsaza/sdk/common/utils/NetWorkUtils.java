/*
 * Reports the current connection kind as one of three labels. Wi-Fi is checked before mobile, so a
 * device with both connected reports Wi-Fi. Any missing permission, missing service or exception
 * gives "unknown".
 */
package com.dalsaza.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * wifi
     */
    private final static String NETWORK_WIFI = "wi-fi";

    /**
     * 移动网络
     */
    private final static String NETWORK_GPRS = "2G/3G/4G";

    /**
     * unknow
     */
    private final static String NETWORK_UNKONW = "unknown";


    public static String NetworkAccessMode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Without the permission, the state cannot be queried, so "unknown" is returned.
            if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE",
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                return NETWORK_UNKONW;

            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");

            if (connectivityManager == null)
                return NETWORK_UNKONW;

            // getNetworkInfo returns null on devices without that network type. The resulting
            // NullPointerException lands in the catch and gives "unknown".
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                return NETWORK_WIFI;
            }
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                return NETWORK_GPRS;
            }

        } catch (Exception e) {
            return NETWORK_UNKONW;
        }
        // Reached when neither Wi-Fi nor mobile is connected, for example when the device is
        // offline.
        return NETWORK_UNKONW;
    }
}
