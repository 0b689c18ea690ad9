package com.dalsaza.libs.core.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {

	/**
	 * 颜色资源的颜色值
	 */
	public static int getColor(Context context, int colorResId) {
		// An unknown colorResId throws Resources.NotFoundException.
		return ContextCompat.getColor(context, colorResId);
	}
}
