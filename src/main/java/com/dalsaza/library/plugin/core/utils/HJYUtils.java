package com.dalsaza.library.plugin.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class HJYUtils {

	/**
	 * 插件 apk 的包信息（含界面、服务和签名），不是 apk 时为 null
	 */
	public static PackageInfo getPackageInfo(Context context, String apkPath) {
		// One call asks for activities, services and signatures. The archive is only parsed, never
		// installed.
		return context.getPackageManager().getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_SIGNATURES);
	}
}
