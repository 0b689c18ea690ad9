/*
 * Reads and writes key/value settings in Android SharedPreferences, fetching the file from the
 * application instance on every call. The overloads without a file name target the common file
 * named in FILE_NAME, and get and put pick the typed getter or setter from the runtime type of the
 * value passed. putObject and getObject layer Gson on top, storing an object as a JSON string
 * through put and reading it back through get. put and remove write through
 * SharedPreferencesCompat, which prefers the asynchronous apply and falls back to commit. The
 * named-file put methods and setValue commit synchronously.
 */
package com.raltelin.qianheshengyun.app.common.util.sptool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltelin.qianheshengyun.app.AppApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SPUtil {


    /**
     * Shared by the named-file methods and overwritten by each of them, so it holds only the file
     * most recently opened. get, put and remove use their own local instance instead.
     */
    private static SharedPreferences sp;

    //sp的文件名
    private static final String FILE_NAME = "HJY_SP_COMMON";

    public static String getString(String key, String defValue) {
        return getString(FILE_NAME, key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(FILE_NAME, key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(FILE_NAME, key, value);
    }


    /**
     * 获得保存在sp中的数据
     *
     * @param spFileName sp的文件名
     * @param key        value对应的key
     * @param defValue   默认值
     * @return
     */
    public static boolean getBoolean(String spFileName, String key, boolean defValue) {
        sp = AppApplication.instance.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void putString(String spFileName, String key, String value) {
        sp = AppApplication.instance.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so the value is persisted when this method ends,
        // at the cost of blocking the calling thread.
        editor.commit();
    }

    public static void putBoolean(String spFileName, String key, boolean value) {
        sp = AppApplication.instance.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获得保存在sp中的数据
     *
     * @param spFileName sp的文件名
     * @param key        value对应的key
     * @param defValue   默认值
     * @return
     */
    public static String getString(String spFileName, String key, String defValue) {
        sp = AppApplication.instance.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }


    /**
     * 保存（boolean）数据到sp中
     *
     * @param spFileName sp的文件名
     * @param key        存入数据对应的key
     * @param value      存入的value
     */
    public static void setValue(String spFileName, String key, boolean value) {
        sp = AppApplication.instance.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // Same effect as putBoolean with a file name.
        editor.commit();
    }

    public static void putObject(String key, Object value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        put(key, json);
    }

    /**
     * Reads the stored JSON from the common file with an empty-string default and parses it into
     * className. The result is cast unchecked to T, so a mismatched T surfaces as
     * ClassCastException where the caller assigns it.
     */
    public static <T> T getObject(String key, Class<?> className) {
        Gson gson = new Gson();
        String json = (String) get(key, "");
        return (T) gson.fromJson(json, className);
    }

    /**
     * 根据传入的key和defaultValue来判断获取的是哪种类型的数据
     *
     * @param key   可以是对象也可以是集合等复杂的数据项
     * @param value 根据传入的value来判定数据类型
     * @return
     */
    public static Object get(String key, Object value) {
        SharedPreferences sp = AppApplication.instance.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // The default's type decides which getter runs; for example, get("n", 0) calls getInt and
        // returns an Integer. A default of any other type, including null, returns null without
        // reading. Reading a key with a getter of a different type than it was written with makes
        // SharedPreferences throw ClassCastException.
        if (value instanceof String) {
            return sp.getString(key, ((String) value));
        } else if (value instanceof Integer) {
            return sp.getInt(key, ((Integer) value));
        } else if (value instanceof Boolean) {
            return sp.getBoolean(key, ((Boolean) value));
        } else if (value instanceof Float) {
            return sp.getFloat(key, (Float) value);
        } else if (value instanceof Long) {
            return sp.getLong(key, (Long) value);
        }

        return null;
    }

    /**
     * 调用sp对象存入数据。先获取edit对象。然后调用put*方法根据传入的数据类型具体存入
     */
    public static void put(final String key, final Object value) {
        // A null value writes nothing and leaves any existing entry in place; remove is the way to
        // delete a key.
        if (value != null) {
            SharedPreferences sp = AppApplication.instance.getSharedPreferences(
                    FILE_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            if (value instanceof String) {
                editor.putString(key, ((String) value));
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value));
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any other type is kept as its toString() text, so get can return it only when
                // called with a String default.
                editor.putString(key, value.toString());
            }
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 移除指定key的value
     */
    public static void remove(final String key) {
        SharedPreferences sp = AppApplication.instance.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 一个兼容的类，某些低版本的类没有apply（）方法
     */
    private static class SharedPreferencesCompat {

        /**
         * Resolved once when this class is first used; null means Editor has no apply method on
         * this platform.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings("unchecked")
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // When apply exists it is invoked reflectively and the method returns at once. A
                // failure inside apply is only printed, and no commit follows.
                if (sApplyMethod != null) {
                    try {
                        sApplyMethod.invoke(editor);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            // Reached when apply is missing or the reflective call is rejected; commit then writes
            // synchronously.
            editor.commit();
        }
    }
}
