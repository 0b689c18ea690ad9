package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalsaza.libs.core.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppContextUtils {

	/**
	 * 已安装的应用（名称和包名）
	 */
	public static List<AppInfo> getAllApps(Context context) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			AppInfo app = new AppInfo();
			app.setAppName(String.valueOf(info.loadLabel(pm)));
			app.setPackageName(info.packageName);
			apps.add(app);
		}
		return apps;
	}

	/**
	 * 应用的启动界面类名，没有时为 null
	 */
	public static String getMainActivity(Context context, String packageName) {
		// A null or empty package name returns null without querying.
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		// With several launcher activities only the first one returned is used.
		return list == null || list.isEmpty() ? null : list.get(0).activityInfo.name;
	}
}
