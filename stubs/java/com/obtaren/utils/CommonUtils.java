/*
 * Stand-in for the helper class of the analytics agent SDK (not served by any registry).
 */
package com.obtaren.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CommonUtils {

    public static boolean checkPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }
}
