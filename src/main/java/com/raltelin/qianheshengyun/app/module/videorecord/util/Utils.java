package com.raltelin.qianheshengyun.app.module.videorecord.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 短视频播放用到的视图工具
 */
public class Utils {

    /**
     * 把 view 从它的父布局中移除（播放器换位置前调用）
     */
    public static void removeViewFormParent(View view) {
        // Null is ignored, and so is a parent that is not a ViewGroup, since only a ViewGroup can
        // remove a child.
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
