package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The channel pager of the home tab. Channels change through the tab strip only, so a swipe
 * does not move it.
 */
public class ScrollBorderNoScrollViewPager extends ViewPager {

    public ScrollBorderNoScrollViewPager(Context context) {
        super(context);
    }

    public ScrollBorderNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
