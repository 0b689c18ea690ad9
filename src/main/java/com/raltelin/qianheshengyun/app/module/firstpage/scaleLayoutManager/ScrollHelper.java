/*
 * Scrolls a RecyclerView so that a given item, or the item holding a given view, is brought into
 * place by a ViewPagerLayoutManager. The view path resolves the layout position, then hands it to
 * the position path, which asks the manager for the pixel offset and scrolls along the manager's
 * orientation.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollHelper {

    /**
     * 平滑滚动到指定位置
     */
    static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        // The offset comes from the layout manager, and smoothScrollBy applies it only on the axis
        // that matches the orientation.
        int distance = layoutManager.getOffsetToPosition(position);
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            //竖直的
            recyclerView.smoothScrollBy(0, distance);
        } else {
            //水平的
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    /**
     * 自行选择滚动到某个View
     */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // This check also covers a RecyclerView with no layout manager, since instanceof is false
        // for null, and the call then does nothing.
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
        int targetPos = viewPagerLayoutManager.getLayoutPositionOfView(targetView);
        smoothScrollToPosition(recyclerView, viewPagerLayoutManager, targetPos);
    }

}
