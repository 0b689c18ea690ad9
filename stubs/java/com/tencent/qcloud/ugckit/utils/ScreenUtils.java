package com.tencent.qcloud.ugckit.utils;

import android.content.Context;

/** Stand-in for UGCKit's ScreenUtils (com.tencent.qcloud.ugckit), never published. */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
