package com.qiyukf.httpdns.log;

import android.util.Log;

/**
 * Always logs, with the same tag as DebugLog. Unlike DebugLog, it has no enabled switch.
 */
public final class HttpDnsLog {

    private static final String TAG = "HttpDns";

    private HttpDnsLog() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
