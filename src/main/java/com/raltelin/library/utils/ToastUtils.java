/*
 * Shows brief messages through the WindowToast instance for a context. The overloads differ only
 * in where the text comes from: a resource id is first resolved through the context's resources,
 * and the three-argument form ignores its int.
 */
package com.raltelin.library.utils;

import android.content.Context;

import com.dalsaza.libs.core.utils.WindowToast;

/**
 * Toast工具类
 *
 */
public class ToastUtils {
    /**
     * resId 字符串资源id
     */
    public static void showToast(Context context, int resId) {
        WindowToast.getInstance(context).showWindowToast(context.getResources().getString(resId));
    }

    public static void showToast(Context context, String msg) {
        WindowToast.getInstance(context).showWindowToast(msg);
    }

    /**
     * @param context 上下文
     * @param msg  提示
     * @param resid 未使用
     */
    public static void showToast(Context context, String msg, int resid) {
        WindowToast.getInstance(context).showWindowToast(msg);
    }
}
