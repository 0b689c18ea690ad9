package com.dalsaza.libs.core.utils;

import android.content.Context;

/**
 * dp 转 px，与 DensityUtil.dip2px 相同（调用方既按静态方法也按实例方法使用）
 */
public class DensityUtils {

	/**
	 * Same rounding and density as DensityUtil.dip2px.
	 */
	public static int dip2px(Context context, float dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}
}
