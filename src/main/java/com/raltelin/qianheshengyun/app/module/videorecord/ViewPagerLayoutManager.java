/*
 * Lays out a RecyclerView one item per page, like a ViewPager: a PagerSnapHelper snaps each
 * finished scroll to a whole item, and page events go to an OnViewPagerListener. The scroll
 * overrides store the latest scroll delta in mDrift. The child attach and detach callbacks and the
 * idle scroll state then read it to report which page settled and which way the released page
 * left. Snapping and child tracking start only once the manager is attached to a RecyclerView's
 * window.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按页滑动的LayoutManager，效果类似ViewPager
 */

public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    // 整页吸附，滑动停止时对齐到一页
    private PagerSnapHelper mPagerSnapHelper;

    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Starts at 0, so a detach before any scroll counts as forward.
     */
    private int mDrift; //位移，用来判断移动方向


    public ViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);

    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Created here but bound only in onAttachedToWindow, once the RecyclerView exists.
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        // Registers this manager so the attach and detach callbacks below receive the
        // RecyclerView's child events.
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrollStateChanged(int state) {//state 滑动状态
        Log.e("TAGonScrollStateChanged", "onScrollStateChanged:state == " + state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                View viewIdle = mPagerSnapHelper.findSnapView(this);
                // findSnapView can return null when there are no children; there is then no page
                // to report.
                if (viewIdle == null) {
                    break;
                }
                int positionIdle = getPosition(viewIdle);
                Log.e("TAGonScrollStateChanged", "onScrollStateChanged: " + positionIdle);
                // Reports only when exactly one child is attached, meaning the snapped page fills
                // the view; if part of a neighbour is still laid out, nothing is sent.
                if (mOnViewPagerListener != null && getChildCount() == 1) {

                    // 第二个参数表示是否是最后一个
                    Log.e("TAGonScrollStateChanged", "mOnViewPagerListener: " + positionIdle);
                    // With 5 items, settling on position 4 passes true as the last-page flag;
                    // mDrift carries the sign of the final scroll step.
                    mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1, mDrift);

                }
                break;
            }


        }
    }

    /**
     * 记录滑动位移，用来判断滑动方向
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dy moves toward later positions and negative dy toward earlier ones; only the
        // latest step is kept.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (mOnViewPagerListener != null && getChildCount() == 1) {
            mOnViewPagerListener.onInitComplete();
        }
    }


    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Zero or positive drift counts as forward (true). For example, after a swipe with dy > 0
        // in a vertical list, the page scrolled off is reported with true.
        if (mDrift >= 0) {

            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onPageRelease(true, getPosition(view));
            }
        } else {

            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onPageRelease(false, getPosition(view));
            }

        }
    }
}
