package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.android.pushservice.PushManager;
import com.dalsaza.libs.core.utils.AppUtils;

/**
 * Starts Baidu push with the app's key and remembers whether the device is bound (the push
 * receiver's onBind tells).
 */
public class BaiDuPushUtils {

	private static final String KEY_BIND = "baiduPushBind";
	private static final String KEY_API = "baiduPushApiKey";

	public void initWithApiKey(Context context, Resources resources, String packageName, String apiKey) {
		AppUtils.setConfigValue(KEY_API, apiKey, context);
		PushManager.resumeWork(context);
	}

	public static void setBind(Context context, boolean bind) {
		AppUtils.setConfigValue(KEY_BIND, bind ? "1" : "0", context);
	}
}
