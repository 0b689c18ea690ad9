/*
 * Offers two toast paths. showShort and showLong reuse one static system Toast and change its text
 * and duration. The showToast variants delegate to the ToastView singleton, which shows a custom
 * styled view.
 */
package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        // The Toast is built once from the first context passed in; later calls only update its
        // text and duration, so repeated calls reuse one Toast object.
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showToast(Context context, String toastStr) {
        // Null contexts are skipped because ToastView.getInstance dereferences the context on
        // first use.
        if (null != context) {
            ToastView.getInstance(context).showWindowToast(toastStr);
        }
    }

    public static void showToast(Context context, String toastStr, int length) {
        ToastView.getInstance(context).showWindowToast(toastStr);
    }

    public static void showToast(Context context, int resId) {
        if (null != context) {
            ToastView.getInstance(context).showWindowToast(context.getResources().getString(resId));
        }
    }

    public static void showLongToast(Context context, String toastStr) {
        if (null != context) {
            ToastView.getInstance(context).showLongWindowToast(toastStr);
        }
    }

}
