package com.raltelin.qianheshengyun.app.module.onkeylogin;

import android.app.Application;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * Stand-in for the one-key login SDK's set-up and token check (a carrier sign-in service, not
 * rebuilt). Nothing is set up, and every token check fails: the callback hears an error.
 */
public final class DemoOxSdkAdapter {

	public static final String APP_ID = "";
	public static final String APP_SECRET = "";

	private DemoOxSdkAdapter() {
	}

	public static void init(Application application, Object config) {
	}

	public static void verifyTokenAuth(Map params, StringCallback callback) {
		callback.onError(new Response<String>(null, new IllegalStateException("one-key login is not available")));
	}
}
