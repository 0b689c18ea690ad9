package com.raltelin.qianheshengyun.app.common.util;

import android.content.res.Resources;

/**
 * 按系统显示参数换算 dp 和取屏宽
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        // System resources need no Context; the rounding is the same as DensityUtils.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
