package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 垂直轮播（公告条）：多于一条时每隔 duration 毫秒向上翻到下一条
 */
public class VerticalPager extends ViewFlipper {

    private static final int ANIM_MILLIS = 500;

    public VerticalPager(Context context) {
        this(context, null);
    }

    public VerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new item slides up from one own height below, and the old one leaves upward by one
        // height, both in 500 ms.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MILLIS);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MILLIS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** 每条停留的毫秒数 */
    public void setDuration(long duration) {
        // The interval is cast to int milliseconds.
        setFlipInterval((int) duration);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload ends here, so flipping starts as soon as a second child is added
        // and stays off with only one.
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    @Override
    public void removeAllViews() {
        // Stopping first lets a later refill start flipping again through the isFlipping check in
        // addView.
        stopFlipping();
        super.removeAllViews();
    }
}
