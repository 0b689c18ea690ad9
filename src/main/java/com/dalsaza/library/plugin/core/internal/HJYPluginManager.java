package com.dalsaza.library.plugin.core.internal;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * 插件 apk 的加载：每个 apk 一个 DexClassLoader，同一路径只加载一次
 */
public class HJYPluginManager {

	private static HJYPluginManager instance;

	private final Context mContext;
	private final Map<String, HJYPluginPackage> mPackages = new HashMap<String, HJYPluginPackage>();

	private HJYPluginManager(Context context) {
		// The application context is held, so the singleton keeps no Activity alive.
		mContext = context.getApplicationContext();
	}

	/**
	 * The first caller's context fixes the instance. Later context arguments are ignored.
	 */
	public static synchronized HJYPluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new HJYPluginManager(context);
		}
		return instance;
	}

	/**
	 * Cached by path string: the same path returns the first loader even if the file changed. The
	 * parent is the host class loader, so host classes resolve first.
	 */
	public synchronized HJYPluginPackage loadApk(String apkPath) {
		HJYPluginPackage pluginPackage = mPackages.get(apkPath);
		if (pluginPackage == null) {
			File dexDir = mContext.getDir("plugin_dex", Context.MODE_PRIVATE);
			ClassLoader loader = new DexClassLoader(apkPath, dexDir.getAbsolutePath(), null, mContext.getClassLoader());
			pluginPackage = new HJYPluginPackage(apkPath, loader);
			mPackages.put(apkPath, pluginPackage);
		}
		return pluginPackage;
	}
}
