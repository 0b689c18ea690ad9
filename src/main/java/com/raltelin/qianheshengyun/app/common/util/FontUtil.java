/*
 * Reports font scaling from a stored preference: only a non-empty value other than the default "1"
 * counts as scaled.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.SPUtilCore;

public class FontUtil {
	
	
	/**
	 * 根据是否开启Rom字体是否缩放
	 */
	public static boolean isScaled(Context context) {
		String scale = SPUtilCore.getString(context, "HJY_FONTSCALE", "fontscale", "1");
		if (!TextUtils.isEmpty(scale)) {
			return !"1".equals(scale);
		} else {
			return false;
		}
	}
	
	
}
