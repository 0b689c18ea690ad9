/*
 * Stores and reads string values in a named, app-private SharedPreferences file, reopening that
 * file on each call and keeping the last one opened in a static field.
 */
package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtilCore {

    private static SharedPreferences sp;

    public static void putString(Context context, String spName, String key, String value) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the calling thread waits until the value is persisted.
        editor.commit();
    }

    public static String getString(Context context, String spName, String key, String defValue) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

}
