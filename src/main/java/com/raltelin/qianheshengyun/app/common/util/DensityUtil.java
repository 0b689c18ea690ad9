package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtil {

    /**
     * All three names return DensityUtils.dp2px's result.
     */
    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
