package com.dueeeke.videoplayer.util;

import android.content.Context;

/** Stand-in for DKPlayer's PlayerUtils (com.dueeeke.videoplayer 3.x), which the registry does not serve. */
public class PlayerUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
