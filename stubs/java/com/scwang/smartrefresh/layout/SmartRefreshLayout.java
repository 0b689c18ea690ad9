package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshPart;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.1.x), which the registry does not
 * serve. It hosts one content view with a header above and a footer below it. Pulling the content
 * down past the header's height refreshes, pulling it up at its end (or scrolling to its end, with
 * auto load more) loads more; both call the app's listeners, and finishRefresh / finishLoadMore
 * let the header or footer show the result and spring the content back. Without a header or footer
 * of the app's own, the classic text ones are used.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private View mContentView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    /**
     * Empty in this stub, so a header or footer can do nothing through it; SmartRefreshLayout's
     * kernel lets them move the content and set the state.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableFooterFollowWhenLoadFinished = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mNoMoreData = false;

    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int mSpinner;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private Runnable mPendingRefreshFinish;
    private Runnable mPendingLoadFinish;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && canLoadMore() && mContentView != null
                    && mContentView.canScrollVertically(-1) && !mContentView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            // The layout's own XML attributes (stubs/res/values/attrs.xml), read by name.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("srlEnableRefresh".equals(name)) {
                    mEnableRefresh = attrs.getAttributeBooleanValue(i, mEnableRefresh);
                } else if ("srlEnableLoadMore".equals(name)) {
                    mManualLoadMore = true;
                    mEnableLoadMore = attrs.getAttributeBooleanValue(i, false);
                } else if ("srlEnableAutoLoadMore".equals(name)) {
                    mEnableAutoLoadMore = attrs.getAttributeBooleanValue(i, mEnableAutoLoadMore);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
        ensureParts();
    }

    private void ensureParts() {
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentView == null && !(child instanceof RefreshPart)) {
            mContentView = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            if (isPart(child)) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                int avail = Math.max(0, height - getPaddingTop() - getPaddingBottom());
                // the content fills an exact height, and at most the room there is with wrap_content
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(avail, MeasureSpec.getMode(heightMeasureSpec)));
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        // exact: the given height; wrap_content: the content's, within the room; unbounded: the content's
        setMeasuredDimension(width, resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        // the header and footer learn their heights before they are laid out (a self-drawn header
        // makes its drawing there)
        if (changed) {
            mRefreshHeader.onInitialized(mKernel, headerHeight(), (int) (headerHeight() * MAX_DRAG_RATE));
            mRefreshFooter.onInitialized(mKernel, footerHeight(), (int) (footerHeight() * MAX_DRAG_RATE));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    private boolean isPart(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    private int headerHeight() {
        int h = mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    private int footerHeight() {
        int h = mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    private boolean canRefresh() {
        return mEnableRefresh && mState == RefreshState.None;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mState == RefreshState.None;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This one flag blocks touches while refreshing too; SmartRefreshLayout keeps a separate
        // flag for refreshing and checks this one only while loading.
        if (mDisableContentWhenLoading && (mState == RefreshState.Refreshing || mState == RefreshState.Loading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canRefresh() && (mContentView == null || !mContentView.canScrollVertically(-1))) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && canLoadMore() && (mContentView == null || !mContentView.canScrollVertically(1))) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mDownY) * DRAG_RATE;
                if (mState == RefreshState.None || isPulling()) {
                    if (dy > 0 && mEnableRefresh && mState != RefreshState.PullUpToLoad && mState != RefreshState.ReleaseToLoad) {
                        int max = (int) (headerHeight() * MAX_DRAG_RATE);
                        // The pull grows linearly up to the cap; SmartRefreshLayout damps it past
                        // the header's height instead.
                        moveSpinner(Math.min((int) dy, max), true);
                        setState((int) dy >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else if (dy < 0 && mEnableLoadMore && !mNoMoreData && mState != RefreshState.PullDownToRefresh && mState != RefreshState.ReleaseToRefresh) {
                        int max = (int) (footerHeight() * MAX_DRAG_RATE);
                        moveSpinner(Math.max((int) dy, -max), true);
                        setState(-(int) dy >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (isPulling()) {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isPulling() {
        return mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
    }

    // ---- state ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        mRefreshHeader.onStateChanged(this, old, state);
        mRefreshFooter.onStateChanged(this, old, state);
    }

    /**
     * The content jumps to the new offset; SmartRefreshLayout animates it there, such as the
     * spring back after finishing.
     */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (spinner >= 0) {
            int h = headerHeight();
            mRefreshHeader.onMoving(dragging, spinner / (float) h, spinner, h, (int) (h * MAX_DRAG_RATE));
        }
        if (spinner <= 0) {
            int h = footerHeight();
            mRefreshFooter.onMoving(dragging, -spinner / (float) h, -spinner, h, (int) (h * MAX_DRAG_RATE));
        }
    }

    private void startRefresh() {
        ensureParts();
        int h = headerHeight();
        setState(RefreshState.RefreshReleased);
        mRefreshHeader.onReleased(this, h, (int) (h * MAX_DRAG_RATE));
        moveSpinner(h, false);
        setState(RefreshState.Refreshing);
        mRefreshHeader.onStartAnimator(this, h, (int) (h * MAX_DRAG_RATE));
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureParts();
        int h = footerHeight();
        setState(RefreshState.LoadReleased);
        mRefreshFooter.onReleased(this, h, (int) (h * MAX_DRAG_RATE));
        moveSpinner(-h, false);
        setState(RefreshState.Loading);
        mRefreshFooter.onStartAnimator(this, h, (int) (h * MAX_DRAG_RATE));
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** Lets the header or footer show the result for the time it asks, then springs back. */
    private void finish(final RefreshPart part, RefreshState finishState, boolean success, final Runnable after) {
        setState(finishState);
        int wait = Math.max(0, part.onFinish(this, success));
        Runnable reset = new Runnable() {
            @Override
            public void run() {
                moveSpinner(0, false);
                setState(RefreshState.None);
                if (after != null) {
                    after.run();
                }
            }
        };
        if (wait == 0) {
            reset.run();
        } else {
            postDelayed(reset, wait);
        }
    }

    /** Runs action after the delay, in place of the earlier pending one of the same kind. */
    private Runnable later(Runnable pending, int delayed, Runnable action) {
        if (pending != null) {
            removeCallbacks(pending);
        }
        postDelayed(action, Math.max(0, delayed));
        return action;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        // Stored but never read here; in SmartRefreshLayout it keeps the footer following the
        // content once all data is loaded.
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        ensureParts();
        mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A null listener turns load more off again here; SmartRefreshLayout only ever turns it on
        // from this call.
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        ensureParts();
        return mRefreshHeader;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // No wait here; SmartRefreshLayout delays a successful finish so the refresh shows for at
        // least 300 ms.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success) {
        mPendingRefreshFinish = later(mPendingRefreshFinish, delayed, new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    finish(mRefreshHeader, RefreshState.RefreshFinish, success, null);
                }
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        mPendingLoadFinish = later(mPendingLoadFinish, delayed, new Runnable() {
            @Override
            public void run() {
                Runnable after = new Runnable() {
                    @Override
                    public void run() {
                        if (noMoreData) {
                            setNoMoreData(true);
                        }
                    }
                };
                if (mState == RefreshState.Loading) {
                    finish(mRefreshFooter, RefreshState.LoadFinish, success, after);
                } else {
                    after.run();
                }
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (mState != RefreshState.None) {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!canRefresh()) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canRefresh()) {
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }
}
