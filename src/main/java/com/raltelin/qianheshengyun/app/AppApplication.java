package com.raltelin.qianheshengyun.app;

import android.app.Application;

/**
 * The application: Android creates it first (the manifest names it). Other classes reach the
 * application context through {@link #instance}.
 */
public class AppApplication extends Application {

	public static AppApplication instance;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
