package com.raltelin.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalsaza.libs.core.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用的通用键值存储（SharedPreferences 文件 app_preferences）；
 * saveObj/getObj 把可序列化对象以 Base64 文本保存
 */
public class PreferencesUtils {

    private static final String TAG = "PreferencesUtils";
    private static final String PREFERENCE_NAME = "app_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // The default is -1, so a stored -1 can't be told apart from a missing key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /**
     * 保存可序列化对象，obj 为 null 时删除
     */
    public static boolean saveObj(Context context, String key, Object obj) {
        if (obj == null) {
            get(context).edit().remove(key).apply();
            return true;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            // apply updates memory at once and writes to disk later.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "saveObj " + e.getMessage());
            return false;
        }
    }

    /**
     * 取出 saveObj 保存的对象，没有或读不出时为 null
     */
    public static Object getObj(Context context, String key) {
        String value = getString(context, key);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getObj " + e.getMessage());
            return null;
        }
    }
}
