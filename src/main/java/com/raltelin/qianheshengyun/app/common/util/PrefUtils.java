/*
 * Typed put and get wrappers over a single private SharedPreferences file, shared by every method.
 * Each put uses commit(), which writes synchronously and blocks the calling thread until the write
 * finishes, and its boolean result is ignored. Each get returns defValue when the key is missing.
 * Reading a key with a getter of a different type than the one used to store it throws
 * ClassCastException. COUPON_NOTICE_OPEN and MSG_NOTICE_OPEN are key names kept for callers.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;

public class PrefUtils {
    public static final String COUPON_NOTICE_OPEN = "coupon_notice_open";

    public static final String MSG_NOTICE_OPEN = "msg_notice_open";

    /**
     * All methods use this file name; changing it makes previously stored values unreachable.
     */
    private static final String SHARE_PREFS_NAME = "huijiayou";


    /**
     * 保存bool对象
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // A new editor is opened for each call, so several puts cause several separate disk
        // commits.
        context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * 获取bool对象
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        // No Editor is created here, so reads do not write to disk.
        return context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * 保存string对象
     */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * 获取string对象
     */
    public static String getString(Context context, String key,
                                   String defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).getString(key, defValue);
    }


    /**
     * 保存int对象
     */
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * 获取int对象
     */
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /**
     * 获取long对象
     */
    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE).getLong(key, defValue);
    }

}
