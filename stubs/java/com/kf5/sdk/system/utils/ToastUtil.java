package com.kf5.sdk.system.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the KF5 customer-service SDK's ToastUtil (com.kf5.sdk), not served: a short toast. */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
