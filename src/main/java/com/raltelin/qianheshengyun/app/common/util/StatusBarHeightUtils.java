package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;

/**
 * 状态栏高度（像素），取不到时按 25dp
 */
public class StatusBarHeightUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name. An id of 0 means the resource was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return DensityUtils.dp2px(context, 25);
    }
}
