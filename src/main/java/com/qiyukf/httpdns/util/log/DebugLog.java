package com.qiyukf.httpdns.util.log;

import android.util.Log;

/**
 * httpdns 的调试日志，setEnabled(true) 后才输出
 */
public final class DebugLog {

    private static final String TAG = "HttpDns";
    /**
     * Volatile, so a change made from any thread is seen by the next isEnabled call.
     */
    private static volatile boolean enabled;

    private DebugLog() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Does not check enabled itself; callers test isEnabled first.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }
}
