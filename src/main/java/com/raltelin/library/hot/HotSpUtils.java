/*
 * Stores and reads string and int values in one private SharedPreferences file, used here to
 * remember the verified hot-file md5.
 */
package com.raltelin.library.hot;

import android.content.Context;

public class HotSpUtils {
    private static String name = "hotsp";
    /**
     * Key under which downLoadHot saves the md5 after it matches.
     */
    public static String HotFileMD5Key = "HotFileMD5Key";

    public static void saveData(Context context, String key, String value){
        // apply writes to disk in the background while the new value is readable at once.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveData(Context context, String key, int value){
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String getStrData(Context context, String key){
        // Returns an empty string when the key was never saved.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getIntData(Context context, String key){
       // Returns -1 when the key was never saved.
       return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, -1);
    }


}
