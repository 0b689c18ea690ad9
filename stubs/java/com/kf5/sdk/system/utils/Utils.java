package com.kf5.sdk.system.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the KF5 customer-service SDK's Utils (com.kf5.sdk), not served. */
public class Utils {

    /** Whether the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkUable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
