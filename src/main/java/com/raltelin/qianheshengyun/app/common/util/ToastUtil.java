package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示；同一时刻只显示一条，新的替换旧的
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (sToast != null) {
            // Cancelling first makes the new message appear at once instead of queuing behind the
            // old one.
            sToast.cancel();
        }
        // The application context is used so the static field never holds an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }
}
