/*
 * Writes info, warning and error messages to logcat under one tag, but only while Config.DEBUG is
 * true. A null object is dropped, and any other object is logged through toString.
 */
package com.dalsaza.sdk.common.utils;

import android.util.Log;

import com.dalsaza.sdk.config.Config;

/**
 * 打印
 */

public class LogHelper {

    public static void log(Object object) {
        if (Config.DEBUG) {
            if (object != null) {
                Log.i(Config.DEBUG_TAG, object.toString());
            }
        }
    }

    public static void warn(Object object) {
        if (Config.DEBUG) {
            if (object != null) {
                Log.w(Config.DEBUG_TAG, object.toString());
            }
        }
    }

    public static void error(Object object) {
        if (Config.DEBUG) {
            if (object != null) {
                Log.e(Config.DEBUG_TAG, object.toString());
            }
        }

    }
}
