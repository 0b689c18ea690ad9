package com.raltelin.qianheshengyun.app.module.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A NestedScrollView that tells its listeners each scroll step and when the scroll comes to rest
 * (IDLE), so that pages can count what is on screen only once the user stops.
 */
public class NewNestedScrollView extends NestedScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface AddScrollChangeListener {
        void onScrollChange(int l, int t, int oldl, int oldt);

        void onScrollState(ScrollState scrollState);
    }

    /**
     * The scroll counts as idle once two checks 80 ms apart see the same scrollY, so IDLE comes at
     * least 80 ms after the last movement.
     */
    private static final int IDLE_CHECK_MS = 80;

    private final List<AddScrollChangeListener> mListeners = new ArrayList<>();
    private int mLastY = -1;
    private boolean mTouching;

    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            // An unchanged position means the scroll has stopped. Otherwise the new position is
            // kept and checked again, so a fling is followed until it ends.
            if (getScrollY() == mLastY) {
                notifyState(ScrollState.IDLE);
            } else {
                mLastY = getScrollY();
                postDelayed(this, IDLE_CHECK_MS);
            }
        }
    };

    public NewNestedScrollView(Context context) {
        super(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollChangeListener(AddScrollChangeListener listener) {
        mListeners.add(listener);
    }

    private void notifyState(ScrollState state) {
        for (AddScrollChangeListener listener : mListeners) {
            listener.onScrollState(state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (AddScrollChangeListener listener : mListeners) {
            listener.onScrollChange(l, t, oldl, oldt);
        }
        // While a finger is down no idle check runs; lifting restarts it. Each step cancels the
        // pending check, so only the last one fires.
        if (!mTouching) {
            removeCallbacks(mIdleCheck);
            mLastY = t;
            postDelayed(mIdleCheck, IDLE_CHECK_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Reported once per gesture, on its first move.
                if (!mTouching) {
                    mTouching = true;
                    notifyState(ScrollState.TOUCH_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching) {
                    mTouching = false;
                    // Reported on every lift after a drag, even when nothing moves further. The
                    // first check 80 ms later then reports IDLE.
                    notifyState(ScrollState.FLING);
                    mLastY = getScrollY();
                    removeCallbacks(mIdleCheck);
                    postDelayed(mIdleCheck, IDLE_CHECK_MS);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
