package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;

/**
 * The pages of the category tab, one per top category. The list on the left chooses the page,
 * so the pager itself does not follow swipes. It is handed to the pages in their arguments.
 */
public class DummyViewPager extends ViewPager implements Serializable {

    public DummyViewPager(Context context) {
        super(context);
    }

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts and never handles touches, so swipes do not turn pages and fall through
        // to the parent. Only setCurrentItem changes the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
