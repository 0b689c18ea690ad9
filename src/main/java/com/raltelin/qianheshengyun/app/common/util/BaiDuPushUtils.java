package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 百度推送的启动和绑定状态：initWithApiKey 记下推送 key 并启动推送服务；绑定结果由推送回调 setBind 记下
 */
public class BaiDuPushUtils {

    private static final String TAG = "BaiDuPushUtils";
    private static final String PREF_NAME = "baidu_push";
    private static final String KEY_BIND = "bind";
    private static final String KEY_API_KEY = "api_key";

    public void initWithApiKey(Context context, Resources resources, String packageName, String apiKey) {
        if (TextUtils.isEmpty(apiKey)) {
            LogUtils.w(TAG, "no push key for " + packageName);
            // Without a key nothing is saved and the push service is not resumed.
            return;
        }
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_API_KEY, apiKey).apply();
        PushManager.resumeWork(context.getApplicationContext());
    }

    public static void setBind(Context context, boolean bind) {
        // Same file and apply() behaviour as the key above; the last call wins.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_BIND, bind).apply();
    }

}
