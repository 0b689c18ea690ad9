package com.raltelin.qianheshengyun.app.module.videorecord.util;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @des 评论弹框里的列表：列表没滑到顶时自己处理滑动，滑到顶后把下拉交给外层弹框（用来关闭弹框）
 */
public class RecyclerViewUtil {

    public void initScrollListener(final RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                    // While the list can still scroll up, the parent may not intercept; once at
                    // the top, the parent may take the pull-down.
                    rv.getParent().requestDisallowInterceptTouchEvent(rv.canScrollVertically(-1));
                }
                // Returning false leaves the list's own touch handling unchanged.
                return false;
            }
        });
    }
}
