/*
 * A ScrollView that reports every scroll position change to up to two optional listeners. The
 * ScrollViewListener also receives the view itself, while the nested ScrollChangeListener receives
 * only the coordinates.
 */
package com.raltelin.library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.raltelin.library.common.inter.ScrollViewListener;

public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    /**
     * ScrollView滑动时X,Y坐标变化监听
     */
    public interface ScrollChangeListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /**
     * Held apart from scrollViewListener, so setting one never replaces the other.
     */
    private ScrollChangeListener scrollChangeListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, then ScrollViewListener, then ScrollChangeListener. A
        // listener set to null is skipped, so either one can be turned off by passing null.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

}
