package com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 高度随内容撑开的网格（放在滚动页面里时整格显示）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false stops the grid from scrolling vertically by itself, so vertical drags are
     * left to the enclosing scrolling page.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
