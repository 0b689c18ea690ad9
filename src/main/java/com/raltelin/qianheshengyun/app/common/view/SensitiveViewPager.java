package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 层叠卡片的 ViewPager：轻轻一划就翻页（横向移动超过 8dp 即拦截）
 */
public class SensitiveViewPager extends ViewPager {

    private final float slop;
    private float downX;

    public SensitiveViewPager(Context context) {
        this(context, null);
    }

    public SensitiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is recorded here to measure horizontal travel on later moves.
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop) {
            // Past 8dp the gesture is taken, even below the pager's own drag threshold. super
            // still sees the move so it can start its drag state.
            super.onInterceptTouchEvent(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
