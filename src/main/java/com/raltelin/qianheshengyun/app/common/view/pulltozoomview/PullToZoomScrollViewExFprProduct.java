package com.raltelin.qianheshengyun.app.common.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 商品详情上半页：竖向滚动，子视图依次排在内部的竖直 LinearLayout 里，第一个子视图是头图区。
 * 在顶部继续下拉时头图区按下拉距离的一半放大，松手弹回；滚动时回调各监听，停下时回调 OnScrollStateChangedListener。
 */
public class PullToZoomScrollViewExFprProduct extends ScrollView {

    public interface OnScrollViewChangedListener {
        void onInternalScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface PullToZoomScrollListenter {
        void onScroll(int y);
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged();
    }

    /**
     * Scrolling counts as stopped once scrollY is unchanged across one check interval.
     */
    private static final long IDLE_CHECK_MILLIS = 100;

    private final LinearLayout content;
    private boolean zoomEnabled = true;
    private int headerHeight = -1;
    private float lastY = -1;
    private boolean zooming;
    private OnScrollViewChangedListener scrollViewChangedListener;
    private PullToZoomScrollListenter pullToZoomScrollListenter;
    private OnScrollStateChangedListener scrollStateChangedListener;
    /**
     * MIN_VALUE never equals a scroll position, so the first check after a scroll always re-posts.
     * The callback fires about 200ms after the last scroll change.
     */
    private int lastCheckedY = Integer.MIN_VALUE;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (lastCheckedY == getScrollY()) {
                if (scrollStateChangedListener != null) {
                    scrollStateChangedListener.onScrollStateChanged();
                }
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, IDLE_CHECK_MILLIS);
            }
        }
    };

    public PullToZoomScrollViewExFprProduct(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewExFprProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The only real child of the ScrollView; every later child is routed into it.
        super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Keeps ScrollView at a single child. Inflated children land in content in order, and the
     * first one becomes the zoom header.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == content) {
            super.addView(child, index, params);
        } else {
            // Other params types are rebuilt from width and height only, so margins and gravity
            // are lost.
            content.addView(child, index, params instanceof LinearLayout.LayoutParams ? params
                    : new LinearLayout.LayoutParams(params.width, params.height));
        }
    }

    /** ScrollView checks for one child in this form too (the inflater calls it): route it above. */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    private View getHeader() {
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    /**
     * params.height becomes the rest height for zooming. A negative value (WRAP_CONTENT or
     * MATCH_PARENT) falls back to the measured height on the next touch.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        View header = getHeader();
        if (header != null) {
            header.setLayoutParams(params);
        }
        headerHeight = params.height;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /** 已滚到底（可以拉出下半页）时为 true */
    public boolean getCurentScrollyY() {
        // Allows 1px of rounding slack.
        return getScrollY() + getHeight() >= content.getHeight() - 1;
    }

    /** 滚到底部 */
    public void fullScroll() {
        fullScroll(View.FOCUS_DOWN);
    }

    public void setOn2ScrollViewChangedListener(OnScrollViewChangedListener listener) {
        scrollViewChangedListener = listener;
    }

    public void setPullToZoomScrollListenter(PullToZoomScrollListenter listener) {
        pullToZoomScrollListenter = listener;
    }

    public void setOnScrollStateChanged(OnScrollStateChangedListener listener) {
        scrollStateChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewChangedListener != null) {
            scrollViewChangedListener.onInternalScrollChanged(l, t, oldl, oldt);
        }
        if (pullToZoomScrollListenter != null) {
            pullToZoomScrollListenter.onScroll(t);
        }
        // Each scroll change restarts the idle timer.
        removeCallbacks(idleCheck);
        lastCheckedY = Integer.MIN_VALUE;
        postDelayed(idleCheck, IDLE_CHECK_MILLIS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A child may consume ACTION_DOWN, so onTouchEvent may not see it. Recording it here gives
        // the first MOVE a valid start.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = getHeader();
        if (zoomEnabled && header != null) {
            if (headerHeight <= 0) {
                headerHeight = header.getHeight();
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // Zooms only at the top, when pulling down or already zooming, so pushing back
                    // up shrinks the header first.
                    if (getScrollY() == 0 && (dy > 0 || zooming) && headerHeight > 0) {
                        // Grows by half the finger movement, e.g. rest 300, current 300 and dy 40
                        // give 320. The first zoom writes a pixel height into the header's params.
                        int height = Math.max(headerHeight, header.getLayoutParams().height + (int) (dy / 2));
                        zooming = height > headerHeight;
                        header.getLayoutParams().height = height;
                        header.requestLayout();
                        if (zooming) {
                            // Consumed while zoomed so the ScrollView does not also scroll. Once
                            // the header is back at rest height, events pass through again.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Consumed so the ScrollView does not fling or click on release after a zoom.
                    if (zooming) {
                        zooming = false;
                        springBack(header);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void springBack(final View header) {
        // Animates from the current height back to the rest height over 200ms.
        ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                header.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                header.requestLayout();
            }
        });
        animator.start();
    }
}
