package com.obtaren.easdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the SDK in its own SharedPreferences file.
 */
public class PreferencesUtils {

    /**
     * Changing this name loses access to everything stored under the old name.
     */
    private static final String PREFERENCE_NAME = "obtaren_easdk";

    private static SharedPreferences get(Context context) {
        // MODE_PRIVATE makes the file readable by this app only.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    /**
     * apply writes to disk asynchronously. A get right after it already sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /**
     * After this, getString and getInt return the caller's default for this key.
     */
    public static void remove(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
