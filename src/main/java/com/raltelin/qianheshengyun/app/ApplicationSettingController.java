package com.raltelin.qianheshengyun.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The build's pack mode (release, release with logs, beta, grey). The manifest may name it in the
 * meta-data "PACK_MODE"; without it the app runs as a release build.
 */
public class ApplicationSettingController {

	public enum PackMode {
		PRODUCT, PRODUCT_LOG, BETA, HUI_DU
	}

	public static PackMode package_mode = PackMode.PRODUCT;

	public static void checkSetting(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null && meta.getString("PACK_MODE") != null) {
				// valueOf accepts only an exact enum name such as "BETA". Any other text throws
				// and falls through to PRODUCT below.
				package_mode = PackMode.valueOf(meta.getString("PACK_MODE"));
			}
		} catch (Exception e) {
			// An unknown mode or unreadable package info means a release build.
			package_mode = PackMode.PRODUCT;
		}
	}
}
