package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;

/**
 * dp / sp 与像素换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // +0.5f rounds to nearest; for example, 1.5 dp at density 1.5 is 2.25, giving 2 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity follows the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
