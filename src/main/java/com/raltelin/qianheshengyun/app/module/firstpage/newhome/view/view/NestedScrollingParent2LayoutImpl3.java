package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.LogUtils;

/**
 * Holds the channel tabs and pager of the home tab. When a channel's list ends in a pager of
 * floating navigation pages (its last item), a scroll that starts in an inner page first moves
 * the channel list until that last item reaches the top, then the inner page scrolls.
 */
public class NestedScrollingParent2LayoutImpl3 extends RelativeLayout implements NestedScrollingParent2 {

    private static final String TAG = "NestedScrollingParent2LayoutImpl3";

    private View mIndicator;
    private View mFloatLayout;
    private ViewPager mViewPager;
    private RecyclerView mParentRecyclerView;
    private RecyclerView mChildRecyclerView;
    private View mLastItem;
    private String mNavName;
    private boolean mHasFloat;
    private boolean mCanFling = true;
    private boolean mTabVisible = true;

    public NestedScrollingParent2LayoutImpl3(Context context) {
        this(context, null);
    }

    public NestedScrollingParent2LayoutImpl3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(View indicator) {
        mIndicator = indicator;
    }

    public void setFloatLayout(View floatLayout) {
        mFloatLayout = floatLayout;
    }

    public void setViewpager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setParentRecyclerView(RecyclerView parent, String navName) {
        mParentRecyclerView = parent;
        mNavName = navName;
        LogUtils.e(TAG, "parent list of " + navName);
    }

    public void setChildRecyclerView(RecyclerView child) {
        mChildRecyclerView = child;
    }

    public void setLastItem(View lastItem) {
        mLastItem = lastItem;
    }

    public void setHasFloat(boolean hasFloat) {
        mHasFloat = hasFloat;
        if (!hasFloat) {
            mLastItem = null;
        }
    }

    public void setCanFling(boolean canFling) {
        mCanFling = canFling;
    }

    /**
     * Shows or hides the channel tabs.
     */
    public void tabLayoutIsVisible(boolean visible) {
        mTabVisible = visible;
        if (mIndicator != null) {
            mIndicator.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Back to the starting state: tabs shown, channel list at its top.
     */
    public void setTitleBarLayoutInit() {
        tabLayoutIsVisible(mTabVisible);
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(GONE);
        }
        showHead();
    }

    /**
     * Scrolls the channel list back so that its head shows again.
     */
    public void showHead() {
        if (mParentRecyclerView != null) {
            mParentRecyclerView.scrollToPosition(0);
        }
    }

    private boolean lastItemAtTop() {
        return mLastItem == null || mLastItem.getTop() <= 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // What the inner page could not take when pulled down goes back to the channel list.
        if (dyUnconsumed < 0 && mParentRecyclerView != null && target != mParentRecyclerView) {
            mParentRecyclerView.scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (!mHasFloat || mParentRecyclerView == null || target == mParentRecyclerView) {
            return;
        }
        if (type == ViewCompat.TYPE_NON_TOUCH && !mCanFling) {
            consumed[1] = dy;
            return;
        }
        // Scrolling up inside an inner page: the channel list moves first, until its last item
        // (the pager) reaches the top.
        if (dy > 0 && !lastItemAtTop()) {
            int step = Math.min(dy, mLastItem.getTop());
            mParentRecyclerView.scrollBy(0, step);
            consumed[1] = step;
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return !mCanFling;
    }
}
