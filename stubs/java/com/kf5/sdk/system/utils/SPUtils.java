package com.kf5.sdk.system.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the KF5 customer-service SDK's SPUtils (com.kf5.sdk), not served: flags kept in the
 * application's SharedPreferences file "kf5_sp". The callers pass no Context, so the running
 * application is looked up once. The privacy-agreement flag is "0" until saveAgreeProtocal stores
 * another value.
 */
public class SPUtils {

    private static final String AGREE_PROTOCAL = "agree_protocal";

    private static SharedPreferences sp() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("kf5_sp", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getAgreeProtocal() {
        return sp().getString(AGREE_PROTOCAL, "0");
    }

    public static void saveAgreeProtocal(String value) {
        sp().edit().putString(AGREE_PROTOCAL, value).apply();
    }
}
