package com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager;

import android.content.Context;

/**
 * Size helpers of the picture carousel.
 */
public class Util {

    public static int Dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
