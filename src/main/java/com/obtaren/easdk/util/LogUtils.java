/*
 * Wraps android.util.Log, prefixing every tag with "ObtarenEA_" and dropping a call unless the
 * shared logLevel threshold allows it; each method returns the Log call's result, or 0 when the
 * call is suppressed.
 */
package com.obtaren.easdk.util;

import android.util.Log;

import com.obtaren.easdk.ObtarenEaConfig;

public class LogUtils {

    private static final String PRE_TAG = "ObtarenEA_";
    // minimum priority that gets printed (android.util.Log priorities, 2 = verbose)
    public static int logLevel = 2;

    /**
     * A message prints only when logLevel is above the ordinal of LogLevel.NONE and no higher than
     * this method's priority, from 6 for errors down to 2 for verbose. With the default of 2 every
     * level prints; with 5 only warnings and errors do.
     */
    public static int e(String tag, String msg, Throwable tr) {
        if (logLevel > ObtarenEaConfig.LogLevel.NONE.ordinal() &&
                logLevel <= 6) {
            return Log.e(PRE_TAG + tag, msg, tr);
        }
        return 0;
    }

    public static int e(String tag, String msg) {
        if (logLevel > ObtarenEaConfig.LogLevel.NONE.ordinal() &&
                logLevel <= 6) {
            return Log.e(PRE_TAG + tag, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (logLevel > ObtarenEaConfig.LogLevel.NONE.ordinal() &&
                logLevel <= 5) {
            return Log.w(PRE_TAG + tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (logLevel > ObtarenEaConfig.LogLevel.NONE.ordinal() &&
                logLevel <= 4) {
            return Log.i(PRE_TAG + tag, msg);
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        if (logLevel > ObtarenEaConfig.LogLevel.NONE.ordinal() &&
                logLevel <= 3) {
            return Log.d(PRE_TAG + tag, msg);
        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (logLevel > ObtarenEaConfig.LogLevel.NONE.ordinal() &&
                logLevel <= 2) {
            return Log.v(PRE_TAG + tag, msg);
        }
        return 0;
    }
}
