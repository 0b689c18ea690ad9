package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 推荐接口用的设备用户标识：第一次取时生成并保存，以后一直返回同一个
 */
public class BfdUtil {

    private static final String PREF_NAME = "bfd_config";
    private static final String KEY_UID = "bfd_uid";

    /**
     * synchronized so two first calls cannot each create and save a different id.
     */
    public static synchronized String getUid(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String uid = preferences.getString(KEY_UID, null);
        if (uid == null) {
            // This gives 32 hex characters, the UUID without its four hyphens.
            uid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
