/*
 * Linear layout manager whose smooth scrolls run at a fixed speed per pixel, derived from screen
 * density.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLongScrollLayoutManager extends LinearLayoutManager {
    public SmoothLongScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //控制移动速度
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 3000/480 = 6.25 ms, 120 times slower
                // than the default scroller's 25/densityDpi.
                return 3000f / displayMetrics.densityDpi;
            }
        };
        // Each call builds a new scroller, and starting it replaces any smooth scroll already in
        // progress.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
