/*
 * Wraps one AdapterView or ScrollView in a LinearLayout and adds pull-down-to-refresh and
 * pull-up-to-load gestures around it. A header is inflated in the constructor and parked above the
 * top edge with a negative margin. A footer is appended after the XML children once inflation
 * finishes. dispatchTouchEvent watches every gesture, and when the content sits at its top or
 * bottom it scrolls this whole layout by half the finger movement: negative scrollY reveals the
 * header, positive scrollY reveals the footer. On release, completeTouch either settles with the
 * header or footer fully shown and fires the matching listener, or animates back to zero through
 * the Scroller driven by computeScroll. Callers end a load with onHeaderRefreshComplete,
 * onFooterRefreshComplete or onFooterGone.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;

public class DownRefreshUpMoreView extends LinearLayout {

    private static final String TAG = DownRefreshUpMoreView.class.getSimpleName();

    /**
     * Direction of the current drag: PULL_UP_STATE while the footer is being revealed,
     * PULL_DOWN_STATE while the header is, and NORMAL_STATE (also the int default of mPullState)
     * between gestures.
     */
    private static final int PULL_UP_STATE = -1;
    private static final int PULL_DOWN_STATE = -2;
    private static final int NORMAL_STATE = 0;

    /**
     * Header states driven by headerPrepareToRefresh, completeTouch and the complete methods;
     * updateHeaderView maps each one to its text, progress bar and listener calls.
     */
    private static final int HEADER_PULL_TO_REFRESH = 11;
    private static final int HEADER_RELEASE_TO_REFRESH = 12;
    private static final int HEADER_REFRESHING = 13;
    private static final int HEADER_REFRESH_CLOSE = 14;

    /**
     * Footer states with the same roles as the header states, driven by footerPrepareToRefresh and
     * applied by updateFooterView.
     */
    private static final int FOOTER_PULL_TO_REFRESH = 21;
    private static final int FOOTER_RELEASE_TO_REFRESH = 22;
    private static final int FOOTER_REFRESHING = 23;
    private static final int FOOTER_REFRESH_CLOSE = 24;

    /* 无更多数据时隐藏底部 */
    private static final int FOOTER__REFRESH_GONE = 30;

    /**
     * Both start closed; isOnTargetTop and isOnTargetBottom refuse a new drag while the matching
     * state is REFRESHING.
     */
    private int mHeaderState = HEADER_REFRESH_CLOSE;
    private int mFooterState = FOOTER_REFRESH_CLOSE;

    /**
     * Set by the ACTION_MOVE branches and reset to NORMAL_STATE on up or cancel; the pull-down
     * branch is skipped once the gesture has become a pull-up.
     */
    private int mPullState;

    /* 是否禁止上拉加载 */
    private boolean isPullUpBanned;

    /* 是否禁止下拉刷新 */
    private boolean isPullToRefreshBanned;

    /* 点击放开开始播放放回的动画 */
    private boolean isHeaderPlayAnim = false;
    private boolean isFooterPlayAnim = false;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    private HeadRefreshStateListener mHeadRefreshStateListener;

    private AnimationDrawable animationDrawable;
    /* 增加对EditText的隐藏 */
    private HideKeyBoardListener mHideKeyBoardListener = null;

    /* 是否拦截事件，不再分发给内容view */
    private boolean mCancelSended;

    private Context mContext;

    private LayoutInflater mInflater;

    /* 头部动画 */
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    private RotateAnimation mFooterFlipAnim;
    private RotateAnimation mFooterReverseFlipAnim;

    /* 动画执行时间 */
    private final int ANIM_DERATION_TIME = 250;

    /* head款头文字 */
    private TextView mHeaderTextView;

    /* head上次更新时间 */
    private TextView mHeaderUpdateTextView;

    /* 头部view和footer的view */
    private View mHeaderView;
    private View mFooterView;

    /* 中间内容的ScrollView */
    private ScrollView mScrollView;

    /* footer的view的文字和进度条 */
    private TextView mFooterTextView;
    private ProgressBar mFooterProgressBar;

    /* header的高度和footer的高度 */
    private int mHeaderViewHeight;
    private int mFooterViewHeight;

    /* 按下的位置及上次移动的位置 */
    private float mDownX;
    private float mDownY;
    private int mLastMotionY;

    private RoundProgressBar mRoundProgressBar;

    /**
     * Raw Y at ACTION_DOWN, used only to derive the round progress; zeroed on ACTION_UP.
     */
    private int touchDownY;

    /* 指定的头部view高度 与圆形进度条效果相关 */
    private int DEFAULT_HEADER_VIEW_HEIGHT = 200;

    /**
     * Drag distance turned into a 0 to 360 value for the round progress bar, reset to 0 when the
     * gesture ends.
     */
    private int mProgress = 0;

    /* 是否显示动画 */
    private boolean animIsShow = false;

    /* listview */
    private AdapterView<?> mAdapterView;

    /**
     * Animates scrollY after release or after a complete call; computeScroll applies its current
     * position each frame.
     */
    private Scroller mScroller;

    /* 中间内容view包括带头布局列表和scrollView */
    private ViewGroup mTargetView;

    /* 下拉动画资源id */
    private int drawImage;

    /**
     * Used when inflated from XML; init runs before the XML children are added, so the header
     * becomes child 0.
     */
    public DownRefreshUpMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * onFinishInflate, where the footer and content view are set up, is called only after XML
     * inflation.
     */
    public DownRefreshUpMoreView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Builds four rotations, each turning 180 degrees about the view centre over
     * ANIM_DERATION_TIME and keeping the end angle, then inflates the header.
     */
    private void init() {
        mScroller = new Scroller(mContext);
        /* 动画 */
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(ANIM_DERATION_TIME);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(ANIM_DERATION_TIME);
        mReverseFlipAnimation.setFillAfter(true);

        mFooterFlipAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFooterFlipAnim.setInterpolator(new LinearInterpolator());
        mFooterFlipAnim.setDuration(ANIM_DERATION_TIME);
        mFooterFlipAnim.setFillAfter(true);
        mFooterReverseFlipAnim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFooterReverseFlipAnim.setInterpolator(new LinearInterpolator());
        mFooterReverseFlipAnim.setDuration(ANIM_DERATION_TIME);
        mFooterReverseFlipAnim.setFillAfter(true);

        mInflater = LayoutInflater.from(getContext());
        /* 初始化头部 */
        addHeaderView();
    }

    private void addHeaderView() {
        // Inflated with this as root but not attached, so it gets LinearLayout params that are
        // replaced below.
        mHeaderView = mInflater.inflate(R.layout.refresh_layout_header_weibo, this, false);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_time);

        mRoundProgressBar = (RoundProgressBar) mHeaderView.findViewById(R.id.head_roundProgressBar);

        // The view has not been laid out yet, so its height is taken from an explicit measure
        // pass.
        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, mHeaderViewHeight);
        // A negative top margin equal to its height hides the header above the top edge; a scrollY
        // of minus that height shows it fully.
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
    }

    /**
     * Appended after the XML children with its measured height and no negative margin, so it sits
     * below the content and is revealed by positive scrollY.
     */
    private void addFooterView() {
        mFooterView = mInflater.inflate(R.layout.adapter_loading_layout, this, false);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.loading_layout_text);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.loading_layout_progressbar);
        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, mFooterViewHeight);
        addView(mFooterView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer must be added before initContentAdapterView, whose child count includes both
        // header and footer.
        addFooterView();
        //找到中间的内容view
        initContentAdapterView();
    }

    private void initContentAdapterView() {
        int count = getChildCount();
        // Header and footer count toward this total, so one XML child is enough to pass.
        if (count < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        // If several matching children exist, the last AdapterView and the last ScrollView found
        // are kept; when both exist the AdapterView receives forwarded events while the top and
        // bottom checks consult both.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }


        if (mAdapterView != null) {
            mTargetView = mAdapterView;
        } else {
            mTargetView = mScrollView;
        }

        if (mAdapterView == null && mScrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Width comes from a zero parent spec and the params width; height is exact when the params
     * give a positive height and unconstrained otherwise, so WRAP_CONTENT yields the natural
     * content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 判断内容view是否已滚动到顶部
     *
     * @return
     */
    private boolean isOnTargetTop() {
        //如果正在刷新或禁止下拉刷新直接返回
        if (mHeaderState == HEADER_REFRESHING || isPullToRefreshBanned) {
            return false;
        }
        //对listView，GridView处理 不是其他的
        if (mAdapterView != null) {
            View view = mAdapterView.getChildAt(0);
            /* 注意,这里很容易出现值等于null */
            if (view == null) {
                // No visible child, such as an empty adapter, counts as the top so the list can
                // still be pulled down.
                return true;
            }

            if (mAdapterView.getFirstVisiblePosition() == 0 && view.getTop() == 0) {
                return true;
            }

            // Example: paddingTop 10 and a first row top of 16 differ by 6, which is within the
            // tolerance below, so the list counts as at its top.
            int top = view.getTop();
            int pad = mAdapterView.getPaddingTop();
            //如果第一个可见条目是position = 0，且条目的top与paddingTop相差不超过8像素则当作在顶部
            if ((mAdapterView.getFirstVisiblePosition() == 0 && Math.abs(top - pad) <= 8)) {
                return true;
            }
        }

        if (mScrollView != null) {
            // A ScrollView counts as at its top only at exactly zero scroll; with both content
            // types present, either being at its top is enough.
            if (mScrollView.getScrollY() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 整体判断事件是否在底部 主要是考虑到上拉刷新的数据判断
     * 所以底部可能不止是AdapterView也可能是ScrollView
     *
     * @return
     */
    private boolean isOnTargetBottom() {

        // A running load or a ban blocks a new pull-up.
        if (mFooterState == FOOTER_REFRESHING || isPullUpBanned) {
            return false;
        }
        if (mAdapterView != null) {
            //如果当前滚动显示最后一个条目的时候
            //或者最后一个条目的底部距离 < parent的高度
            View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
            // An empty AdapterView is never treated as at its bottom, so pull-up needs at least
            // one visible row.
            if (lastChild == null) {
                return false;
            }
            // The last row's bottom is compared with this layout's height, not the AdapterView's,
            // and the last adapter item must also be visible.
            if (lastChild.getBottom() <= getHeight() && mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
                return true;
            }
        }

        // Reads the ScrollView's first child, so the ScrollView must hold one. Example: content
        // 1500 px, layout 800 px and scroll 700 px give 1500 <= 1500, so it is at the bottom.
        if (mScrollView != null) {
            //如果ScrollView已滚动到底部
            if (mScrollView.getChildAt(0).getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on release and picks the settle target from the current scroll and drag direction. It
     * only starts the Scroller; invalidate then makes computeScroll move the layout frame by
     * frame.
     */
    private void completeTouch() {
        final int scrollY = getScrollY();
        if (mPullState == PULL_DOWN_STATE) {
            // scrollY is negative while pulling down. Example: header height 100 and scrollY -150
            // start a scroll with dy 50, ending at -100 with the header fully shown.
            final int measuredHeight = Math.abs(scrollY);
            //下拉距离已超出头部的高度
            if (measuredHeight >= mHeaderViewHeight) {
                //松开后停在头部完全显示的位置并开始刷新
                mScroller.startScroll(0, scrollY, 0, -(mHeaderViewHeight + scrollY), ANIM_DERATION_TIME);
                headerRefreshing();
            } else {
                //收回
                mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
                mHeaderState = HEADER_REFRESH_CLOSE;
                updateHeaderView();
            }
        } else if (mPullState == PULL_UP_STATE) {
            // scrollY is positive while pulling up. Example: footer height 60 and scrollY 90 give
            // dy -30, ending at 60 with the footer fully shown.
            int minusH = Math.abs(scrollY);
            //如果大于底部的高度则开始加载，否则收回
            if (minusH >= mFooterViewHeight) {
                mScroller.startScroll(0, scrollY, 0, -(scrollY - mFooterViewHeight), ANIM_DERATION_TIME);
                footerRefreshing();
            } else {
                mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
                mFooterState = FOOTER_REFRESH_CLOSE;
                updateFooterView();
            }
        }
        invalidate();
    }

    /**
     * Handles every event here rather than through onInterceptTouchEvent. It always returns true,
     * moves this layout when a pull applies, and forwards the event to the content by hand unless
     * mCancelSended is set. The top and bottom checks are taken once per event, before any scroll
     * it makes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        LogUtils.i(TAG, "dispatchTouchEvent");
        final boolean onTargetTop = isOnTargetTop();
        final boolean onTargetBottom = isOnTargetBottom();

        // Raw screen Y drives the drag distance, while getX and getY drive the angle test below.
        int y = (int) e.getRawY();

        int deltaMv = y - mLastMotionY;
        final int scrollY = getScrollY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = e.getX();
                mDownY = e.getY();
                mLastMotionY = y;
                touchDownY = (int) e.getRawY();
                // Each new gesture starts with forwarding to the content enabled again.
                mCancelSended = false;

                if (mHideKeyBoardListener != null) {
                    mHideKeyBoardListener.onHideKeyBoard();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {

                float xDiff = Math.abs(e.getX() - mDownX);
                float yDiff = Math.abs(e.getY() - mDownY);
                /* 表示+-45度范围内比较 快速的左右移 */
                if (xDiff > yDiff) {
                    // Breaking here also skips the mLastMotionY update after the switch, so the
                    // next vertical move is measured from the last recorded position.
                    break;
                }

                deltaMv = y - mLastMotionY;
                // Pull down applies only when the content is at its top and the gesture has not
                // already become a pull-up.
                if (onTargetTop && deltaMv > 0 && mPullState != PULL_UP_STATE) {
                    /* 下拉 */
                    mPullState = PULL_DOWN_STATE;
                    //deltaMv/2则是为了能够下拉更多
                    int targetScrollY = scrollY - deltaMv / 2;

                    // Example: scrollY 0 and a 40 px move down give targetScrollY -20. Once the
                    // target reaches zero or above, the layout snaps to 0 and events go to the
                    // content again.
                    if (targetScrollY < 0) {
                        /* scrollTo将会调用invalidate()从而刷新，调用dispatchDraw(),调用computeScroll() */
                        mCancelSended = true;
                        // While the layout is scrolled, the content stops receiving events,
                        // including the final ACTION_UP. This lasts until a later move snaps back
                        // to 0 or a new ACTION_DOWN arrives.
                        scrollTo(0, targetScrollY);
                        headerPrepareToRefresh();
                    } else {
                        mCancelSended = false;
                        scrollTo(0, 0);
                    }
                } else if (onTargetTop && mPullState == PULL_DOWN_STATE && scrollY != 0 && deltaMv < 0) {
                    /* 上滑 */
                    int targetScrollY = scrollY - deltaMv / 2;
                    //上滚
                    if (targetScrollY < 0) {
                        // Reached when the finger moves back up while the header is partly shown;
                        // the header shrinks by half the movement until scrollY reaches 0.
                        mCancelSended = true;
                        scrollTo(0, targetScrollY);
                        headerPrepareToRefresh();
                    } else {
                        mCancelSended = false;
                        scrollTo(0, 0);
                    }
                } else if (onTargetBottom && deltaMv < 0) {
                    /* 上拉 */
                    mPullState = PULL_UP_STATE;
                    //deltaMv/2则是为了能够上拉更多
                    int targetScrollY = scrollY - deltaMv / 2;
                    // Mirrors the pull-down case with positive scrollY. Example: scrollY 0 and a
                    // 30 px move up give deltaMv -30 and targetScrollY 15.
                    if (targetScrollY > 0) {
                        mCancelSended = true;
                        scrollTo(0, targetScrollY);
                        footerPrepareToRefresh();
                    } else {
                        mCancelSended = false;
                        scrollTo(0, 0);
                    }
                } else if (onTargetBottom && mPullState == PULL_UP_STATE && scrollY != 0 && deltaMv > 0) {
                    /* 下滑 */
                    int targetScrollY = scrollY - deltaMv / 2;
                    // Reached when the finger moves back down while the footer is partly shown;
                    // the footer shrinks until scrollY reaches 0.
                    if (targetScrollY > 0) {
                        mCancelSended = true;
                        scrollTo(0, targetScrollY);
                        footerPrepareToRefresh();
                    } else {
                        mCancelSended = false;
                        scrollTo(0, 0);
                    }
                }

                /* 圆形进度条效果 */
                mProgress = (int) (e.getRawY() - touchDownY) * (360 / DEFAULT_HEADER_VIEW_HEIGHT);
                // 360 / DEFAULT_HEADER_VIEW_HEIGHT is integer division, 360 / 200 = 1, so the
                // progress equals the raw pixel distance from touch-down. Example: 150 px gives
                // 150, and 400 px is capped at 360. Zero or upward distances leave the bar
                // unchanged. This runs on every vertical move, whether or not a pull branch
                // applied.
                if (mProgress > 0 && mProgress < 361) {
                    mRoundProgressBar.setProgress(mProgress);
                } else if (mProgress > 360) {
                    mRoundProgressBar.setProgress(360);
                }
            }
            mLastMotionY = y;
            break;
            // ACTION_UP falls through into ACTION_CANCEL, so both settle the layout and reset the
            // drag state.
            case MotionEvent.ACTION_UP:
                touchDownY = 0;
            case MotionEvent.ACTION_CANCEL: {
                completeTouch();
                mProgress = 0;
                //复原动画
                mRoundProgressBar.resetCount();
                // Cleared after completeTouch, which needs the direction to choose header or
                // footer.
                mPullState = NORMAL_STATE;
            }
            break;
        }
        if (!mCancelSended) {
            mTargetView.dispatchTouchEvent(e);
        }
        // Returning true keeps this layout receiving the whole gesture whatever the content does
        // with it.
        return true;
    }

    /**
     * Advances the header state from the current scroll during a drag. Closed moves to
     * pull-to-refresh, pull moves to release once scrollY passes the header height, and release
     * returns to pull at the height or below. Each transition calls updateHeaderView once, so
     * repeated moves in the same zone do not redo the view update.
     */
    private void headerPrepareToRefresh() {
        final int scrollY = getScrollY();

        if (Math.abs(scrollY) <= mHeaderViewHeight && mHeaderState == HEADER_REFRESH_CLOSE) {
            //头部从关闭状态变化为下拉刷新状态
            mHeaderState = HEADER_PULL_TO_REFRESH;
            updateHeaderView();
        } else if (Math.abs(scrollY) > mHeaderViewHeight && mHeaderState == HEADER_PULL_TO_REFRESH) {
            //下拉距离超出了头部的高度则显示松开可刷新状态
            mHeaderState = HEADER_RELEASE_TO_REFRESH;
            updateHeaderView();
        } else if (Math.abs(scrollY) <= mHeaderViewHeight && mHeaderState == HEADER_RELEASE_TO_REFRESH) {
            /* 回到下拉刷新状态 */
            mHeaderState = HEADER_PULL_TO_REFRESH;
            // Marks the return from release to pull; updateHeaderView clears it again on close.
            isHeaderPlayAnim = true;
            updateHeaderView();
        }
    }

    /**
     * Uses the same thresholds as the header, with mFooterViewHeight on the positive scroll. From
     * REFRESHING or FOOTER__REFRESH_GONE no branch matches, so the state is left unchanged.
     */
    private void footerPrepareToRefresh() {
        final int scrollY = getScrollY();
        if (Math.abs(scrollY) <= mFooterViewHeight && mFooterState == FOOTER_REFRESH_CLOSE) {
            mFooterState = FOOTER_PULL_TO_REFRESH;
            updateFooterView();
        } else if (Math.abs(scrollY) > mFooterViewHeight && mFooterState == FOOTER_PULL_TO_REFRESH) {
            mFooterState = FOOTER_RELEASE_TO_REFRESH;
            updateFooterView();
        } else if (Math.abs(scrollY) <= mFooterViewHeight && mFooterState == FOOTER_RELEASE_TO_REFRESH) {
            /* 回到上拉加载状态 */
            isFooterPlayAnim = true;
            mFooterState = FOOTER_PULL_TO_REFRESH;
            updateFooterView();
        }
    }

    /**
     * 是否有循环滚动动画
     *
     * @param show     true表示执行
     * @param imageRes 帧动画资源id
     */
    public void setAnim(boolean show, int imageRes) {
        // Read when the header enters pull-to-refresh. imageRes must resolve to an
        // AnimationDrawable, because updateHeaderView casts the background to one.
        animIsShow = show;
        drawImage = imageRes;
    }

    /**
     * Applies mHeaderState to the header and notifies mHeadRefreshStateListener, with true on
     * entering pull-to-refresh and false on close.
     */
    private void updateHeaderView() {
        switch (mHeaderState) {
            case HEADER_PULL_TO_REFRESH: {

                if (animIsShow) {
                    // The round drawing is switched off and the frame animation from setAnim is
                    // set as background and started. Going from release back to pull starts it
                    // again.
                    mRoundProgressBar.isShowRound(false);
                    mRoundProgressBar.setBackgroundResource(drawImage);
                    animationDrawable = (AnimationDrawable) mRoundProgressBar.getBackground();
                    animationDrawable.start();
                }

                if (mHeadRefreshStateListener != null) {
                    mHeadRefreshStateListener.onStateChanged(true);
                }
            }
            break;
            case HEADER_RELEASE_TO_REFRESH: {
                mHeaderTextView.setText("松开即可刷新");
            }
            break;
            case HEADER_REFRESHING: {
                mHeaderTextView.setText("加载中...");

                setRoundProgressBarSpin();
            }
            break;
            case HEADER_REFRESH_CLOSE: {
                // Close stops any spin, resets the progress and the text, and stops the frame
                // animation if it is running.
                if (mRoundProgressBar.isSpinning) {
                    mRoundProgressBar.stopSpinning();
                }
                mRoundProgressBar.resetCount();

                isHeaderPlayAnim = false;
                mHeaderTextView.setText(getContext().getResources().getString(R.string.pull_down_refresh_label));

                // 通知外部刷新已关闭
                if (mHeadRefreshStateListener != null) {
                    mHeadRefreshStateListener.onStateChanged(false);
                }

                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
            break;
        }
    }

    /**
     * Stops and resets before starting, so each refresh spins from a reset bar.
     */
    private void setRoundProgressBarSpin() {
        /* 确保先停止旋转 */
        if (mRoundProgressBar.isSpinning) {
            mRoundProgressBar.stopSpinning();
        }

        mRoundProgressBar.resetCount();
        /* 开始旋转 */
        mRoundProgressBar.startSpinning();
    }

    /**
     * Applies mFooterState to the footer text and progress bar; the progress bar is made visible
     * only in the refreshing state.
     */
    private void updateFooterView() {
        switch (mFooterState) {
            case FOOTER_PULL_TO_REFRESH: {
                if (isFooterPlayAnim) {

                }
                //上拉加载提示
                mFooterTextView.setText("上拉加载全部");
            }
            break;
            case FOOTER_RELEASE_TO_REFRESH: {
                mFooterTextView.setText("松开即可加载");
            }
            break;
            case FOOTER_REFRESHING: {
                //显示进度条
                mFooterTextView.setText("加载中...");
                mFooterProgressBar.setVisibility(View.VISIBLE);
            }
            break;
            case FOOTER_REFRESH_CLOSE: {
                isFooterPlayAnim = false;
                mFooterTextView.setText("上拉加载全部");
                mFooterProgressBar.setVisibility(View.INVISIBLE);
            }
            break;
            /* 涉及到 是否数据完结 处理*/
            case FOOTER__REFRESH_GONE: {
                // Only the text and progress bar are hidden; the footer view itself keeps its
                // space.
                mFooterTextView.setVisibility(GONE);
                mFooterProgressBar.setVisibility(INVISIBLE);
            }
            break;
        }
    }

    /**
     * The state and view are updated before the listener runs, so the header already shows loading
     * during onHeaderRefresh. It stays open until onHeaderRefreshComplete is called.
     */
    private void headerRefreshing() {
        mHeaderState = HEADER_REFRESHING;
        updateHeaderView();
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * Same order as headerRefreshing; the footer stays open and loading until
     * onFooterRefreshComplete or onFooterGone is called.
     */
    private void footerRefreshing() {
        mFooterState = FOOTER_REFRESHING;
        updateFooterView();
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * A mScroller-based methods for headerView
     */
    public void onHeaderRefreshComplete() {
        // Animates from whatever the current scroll is back to 0, so it also scrolls a revealed
        // footer away without changing mFooterState.
        final int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
        mHeaderState = HEADER_REFRESH_CLOSE;
        updateHeaderView();
    }

    /**
     * A mScroller-based methods for footerView
     */
    public void onFooterRefreshComplete() {
        // Scrolls back to 0 from any position and closes the footer, hiding its progress bar.
        final int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
        mFooterState = FOOTER_REFRESH_CLOSE;
        updateFooterView();
    }

    //无更多的数据时收回并隐藏底部文字
    public void onFooterGone() {
        // Scrolls back like onFooterRefreshComplete but moves to FOOTER__REFRESH_GONE, which hides
        // the footer text.
        final int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
        mFooterState = FOOTER__REFRESH_GONE;
        updateFooterView();
    }

    /**
     * Updates the time label first, then closes the header.
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    /**
     * 更新时间设置
     *
     * @param lastUpdated
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        // The string resource is used as a format with lastUpdated as its argument; null hides the
        // label instead.
        if (lastUpdated != null) {
            mHeaderUpdateTextView.setVisibility(View.VISIBLE);
            String updateOnFormat = String.format(mContext.getResources().getString(R.string.pull_to_refresh_time_text), lastUpdated);
            mHeaderUpdateTextView.setText(updateOnFormat);
        } else {
            mHeaderUpdateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否禁止下拉刷新
     *
     * @param ban true表示禁止
     */
    public void isBanPullToRefresh(boolean ban) {
        // Repeated calls with the same value do nothing.
        if (isPullToRefreshBanned == ban) {
            return;
        }
        isPullToRefreshBanned = ban;
        if (ban) {
            // Banning first closes any refresh in progress, then removes the header from layout
            // with GONE; isOnTargetTop also rejects pulls while banned.
            onHeaderRefreshComplete();
            mHeaderView.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否禁止上拉加载
     *
     * @param ban true表示禁止
     * @see #isBanPullToRefresh(boolean)
     */
    public void isBanPullUpRefresh(boolean ban) {
        // Repeated calls with the same value do nothing.
        if (isPullUpBanned == ban) {
            return;
        }


        isPullUpBanned = ban;
        if (ban) {
            // Banning first closes any load in progress, then removes the footer from layout;
            // isOnTargetBottom also rejects pull-ups while banned.
            onFooterRefreshComplete();
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each draw applies its current Y and schedules another
        // frame; when it finishes, scrollY stays at the final value.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Called once per release past the header height. Without a listener the header stays loading
     * until onHeaderRefreshComplete is called.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(DownRefreshUpMoreView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(DownRefreshUpMoreView view);
    }

    /**
     * Called on every ACTION_DOWN, before the event is forwarded to the content.
     */
    public void setHidKeyBoardListener(HideKeyBoardListener listener) {
        mHideKeyBoardListener = listener;
    }

    public interface HideKeyBoardListener {
        void onHideKeyBoard();
    }

    /**
     * Receives true when the header enters pull-to-refresh and false when it closes.
     */
    public void setOnHeadRefreshStateListener(HeadRefreshStateListener listener) {
        mHeadRefreshStateListener = listener;
    }

    public interface HeadRefreshStateListener {
        void onStateChanged(boolean isRefreshing);
    }

}
