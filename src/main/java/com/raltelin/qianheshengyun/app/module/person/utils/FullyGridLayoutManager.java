package com.raltelin.qianheshengyun.app.module.person.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局管理器，用在嵌套在滚动页面里的列表（可按需关闭自身的纵向滚动）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * No overrides: scrolling and measuring are those of GridLayoutManager.
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
