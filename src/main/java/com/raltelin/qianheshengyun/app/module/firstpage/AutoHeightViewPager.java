package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;

/**
 * An auto-scrolling pager that takes the height of its tallest page.
 */
public class AutoHeightViewPager extends AutoScrollViewPager {

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with unlimited height to get its natural size. Only attached
            // pages count, so the height can change as pages are created.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only children of zero height, the given spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
