package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关掉手势翻页的 ViewPager（canScroll 为 false 时只能由代码切页）
 */
public class MyViewPager extends ViewPager {

    private boolean canScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, it neither intercepts nor consumes touches, so children still get them
        // and pages change only from code.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * The two-argument setCurrentItem is not overridden, so callers of it keep their own animation
     * choice.
     */
    @Override
    public void setCurrentItem(int item) {
        // 不能滑动时切页不带动画
        super.setCurrentItem(item, canScroll);
    }
}
