/*
 * Makes RecyclerView smooth scrolls slower by replacing the scroller that smoothScrollToPosition
 * starts with one whose time per pixel is fixed from screen density. Apart from that, the layout
 * behaves as a plain LinearLayoutManager.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }



    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller mLinearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel for a pace of 1000 ms per inch: at 480 dpi this is about
                // 2.08 ms, so 480 px takes about one second.
                return 1000f / displayMetrics.densityDpi;
            }
        };
        mLinearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mLinearSmoothScroller);
    }
}
