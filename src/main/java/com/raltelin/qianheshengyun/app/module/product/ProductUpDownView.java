/*
 * Hosts two stacked pages inflated from the styleable attributes, an upper one and a lower one,
 * and moves them by scrolling each child's content rather than by laying them out again. A
 * vertical drag is intercepted only when the current page reports it is ready: the upper page's
 * IUpView and the lower page's IDownView are both asked on each touch-down. While dragging, both
 * pages follow half the finger's travel. On release, ScalingRunnable eases the remaining distance
 * to zero frame by frame, either springing back or finishing the switch to the other page. The
 * shared state field decides which formula each positioning method applies.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.StatusBarHeightUtils;

/**
 * 上到下的dragView,改变fragment的位置
 */
public class ProductUpDownView extends FrameLayout {
    private static final String TAG = ProductUpDownView.class.getSimpleName();
    /**
     * Which page is showing; openUpView and openDownView set it, and normalToMoveView,
     * normalToHuitan and the touch handlers read it to pick direction and formulas.
     */
    private int state = STATE_UP;
    public static final int STATE_UP = 0;
    public static final int STATE_DOWN = 1;
    protected int mScreenHeight;
    protected int mScreenWidth;
    private View mUpView;
    private View mDownView;
    private ScalingRunnable mScalingRunnable;
    /**
     * Last half-displacement applied while dragging; ACTION_UP or ACTION_CANCEL hands it to the
     * release animation, so a tap without movement animates from 0.
     */
    private float upVlaue = 0;

    private static final long TIME = 250;

    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;

    boolean mInterceptTouchResult = false;
    /**
     * Both readiness flags are captured once at ACTION_DOWN and kept for the whole gesture.
     */
    boolean mInterceptFlog_canDown = false;//是否能拉到上面
    boolean mInterceptFlog_canUp = false; //是否能拉到下面
    float mIntercept_down_Y = 0;
    private static final int SLIDE_HEIGHT = 50;//滑到上下页面的y上触发值
    private static final int BOTTOM_VALUE = 55;
    private static final int CHA_VALUE = 50;//操作栏的
    /**
     * Release threshold in pixels: a drag whose halved displacement exceeds it completes the page
     * switch, anything smaller springs back. At density 3 this is 150 px.
     */
    private int slideHeighe;//滑到上下页面的y上触发值
    private int bottomValue;
    /**
     * Offset added to every lower-page position, so the lower page always stops this far below the
     * top edge.
     */
    private int chaValue;
    OnUpDownListener mOnUpDownListener;

    public ProductUpDownView(Context context) {
        this(context, null);
    }

    public ProductUpDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductUpDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The context must be an Activity, because the screen size is read from its window manager.
     */
    public void init(Context context, AttributeSet attrs) {
        mScalingRunnable = new ScalingRunnable();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slideHeighe = DensityUtil.dip2px(context, SLIDE_HEIGHT);
        bottomValue = DensityUtil.dip2px(context, BOTTOM_VALUE);
        //状态栏泊能高+ 底部操作条的高
        chaValue = DensityUtil.dip2px(context, CHA_VALUE) + StatusBarHeightUtils.getStatusBarHeight(context);
        DisplayMetrics ms = new DisplayMetrics();
        ((Activity) getContext())
                .getWindowManager().getDefaultDisplay().getMetrics(ms);
        mScreenHeight = ms.heightPixels;
        mScreenWidth = ms.widthPixels;
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ProductUpDownView);
            // 属性下标: 1 为上部页面布局, 0 为下部页面布局
            int upId = a.getResourceId(1, 0);
            if (upId > 0) {
                mUpView = inflater.inflate(upId, null, false);
            }
            int downId = a.getResourceId(0, 0);
            if (downId > 0) {
                mDownView = inflater.inflate(downId, null, false);
            }
            if (mUpView != null) {
                addView(mUpView);
                mUpView.scrollTo(0, 0);
            }
            if (mDownView != null) {
                addView(mDownView);
                // Scrolling by a full screen height keeps the lower page's content out of view
                // until the first positioning call.
                mDownView.scrollTo(0, mScreenHeight);
            }
            a.recycle();
        }
    }

    public void openUpView() {
        openUpView(mScreenHeight);
    }

    public void openDownView() {
        openDownView(mScreenHeight);
    }

    public int getCurentState() {
        return state;
    }

    /**
     * 打开顶部页面
     *
     * @param value
     */
    public void openUpView(int value) {
        // The listener is told about STATE_UP before the views move. When called from the
        // animation, this happens on every frame, not once.
        if (mOnUpDownListener != null) {
            mOnUpDownListener.onStateChange(STATE_UP);
        }
        state = STATE_UP;
        if (mUpView != null)
            mUpView.scrollTo(0, value);
        if (mDownView != null)
            mDownView.scrollTo(0, -(mUpView.getHeight() - value));
        // The lower view must be a ProductDownView, and its video is paused each time the upper
        // page is opened.
        ProductDownView downView = (ProductDownView) mDownView;
        if (downView != null)
            downView.viewVariable.TWXQ_View.pauseVideoStatus();
    }

    /**
     * 打开底部页面
     *
     * @param value
     */
    public void openDownView(int value) {
        if (mOnUpDownListener != null) {
            mOnUpDownListener.onStateChange(STATE_DOWN);
        }
        // Example: value 0 with chaValue 150 places the lower page at 150 px and scrolls the upper
        // page up by its own height minus 150.
        value = value + chaValue;
        state = STATE_DOWN;
        if (mUpView != null)
            mUpView.scrollTo(0, mUpView.getHeight() - value);
        if (mDownView != null)
            mDownView.scrollTo(0, -value);
    }

    /**
     * 滑动的恢复
     */
    public void normalToMoveView(int value) {
        // Example in STATE_UP: a 400 px upward finger move gives value -200, so the upper page
        // scrolls up 200 and the lower page sits H-200 below, following it. In STATE_DOWN, value
        // is positive and both pages shift down together.
        if (state == STATE_UP) {
            if (mUpView != null)
                mUpView.scrollTo(0, -value);
            if (mDownView != null)
                mDownView.scrollTo(0, -(mUpView.getHeight() + value));
        } else {
            value = value + chaValue;
            if (mUpView != null)
                mUpView.scrollTo(0, mUpView.getHeight() - value);
            if (mDownView != null)
                mDownView.scrollTo(0, -value);
        }
    }

    /**
     * 释放之后加上回弹
     *
     * @param value
     */
    public void normalToHuitan(int value) {
        // Spring-back frame. value shrinks toward 0 and is applied with the sign that matches
        // normalToMoveView, so the pages retrace the drag. The listener also learns whether the
        // remaining distance is above 300.
        if (state == STATE_UP) {
            if (mOnUpDownListener != null) {
                mOnUpDownListener.onToDownVlueChange(value, Math.abs(value) > 300);
            }
            if (mUpView != null)
                mUpView.scrollTo(0, value);
            if (mDownView != null)
                mDownView.scrollTo(0, -(mUpView.getHeight() - value));
        } else {
            if (mOnUpDownListener != null) {
                mOnUpDownListener.onToUpVlueChange(value, Math.abs(value) > 300);
            }
            // Same chaValue offset as openDownView, so the resting lower-page position is
            // identical.
            value = value + chaValue;
            if (mUpView != null)
                mUpView.scrollTo(0, mUpView.getHeight() - value);
            if (mDownView != null)
                mDownView.scrollTo(0, -value);
        }
    }


    /**
     * 处理触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIntercept_down_Y = (int) event.getY();
                mLastMotionY = event.getY();
                mLastMotionX = event.getX();
                mInterceptTouchResult = false;
                // Both children must be present and must implement these interfaces, or the casts
                // fail on the first touch.
                mInterceptFlog_canDown = ((IUpView) mUpView).isReadyToDown();
                mInterceptFlog_canUp = ((IDownView) mDownView).isReadyToUp();
                // Truncating the touch-down Y to an int keeps later differences consistent with
                // the int-cast mIntercept_down_Y.
                mLastMotionY = (int) mIntercept_down_Y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mInterceptTouchResult = false;
                break;

            case MotionEvent.ACTION_MOVE:

                final float y = event.getY();
                final float x = event.getX();
                float diff, oppositeDiff, absDiff;
                diff = y - mLastMotionY;
                oppositeDiff = x - mLastMotionX;
                absDiff = Math.abs(diff);
                // Claims the gesture only when the move exceeds the touch slop and is more
                // vertical than horizontal. Smaller moves leave the last position unchanged, so
                // they accumulate until one qualifies.
                if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
                    // The direction test uses the total travel since touch-down. Moving up
                    // (negative) is allowed only from the upper page, and moving down only from
                    // the lower page.
                    float currentY = event.getY() - mIntercept_down_Y;
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    if (state == STATE_UP) {
                        if (currentY < 0 && mInterceptFlog_canDown) {
                            mInterceptTouchResult = true;
                        } else {
                            mInterceptTouchResult = false;
                        }
                    }
                    if (state == STATE_DOWN) {
                        if (currentY > 0 && mInterceptFlog_canUp) {
                            mInterceptTouchResult = true;
                        } else {
                            mInterceptTouchResult = false;
                        }
                    }
                }
                break;
        }

        return mInterceptTouchResult;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                upVlaue = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The halved displacement decides, inside startAnimation, whether to spring back
                // or switch pages.
                mScalingRunnable.startAnimation(TIME, upVlaue);
                upVlaue = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                float currentY = ev.getY() - mIntercept_down_Y;
                mLastMotionY = (int) ev.getY();
                // Halving makes the pages move at half finger speed. Example: a finger 240 px
                // above its touch-down point gives resultY -120.
                float resultY = currentY / 2;
                normalToMoveView((int) resultY);
                upVlaue = resultY;
                break;
        }

        return super.onTouchEvent(ev);
    }


    class ScalingRunnable implements Runnable {

        protected long mStartTime;
        protected float mHeight = 0;
        protected long mDuration = TIME;
        protected boolean mIsFinished = true;

        public static final int TOUP = 1;
        public static final int NORMAR = 0;
        public static final int TODOWN = 2;
        protected int mType = NORMAR;

        @Override
        public void run() {
            // A finished run, or one with 1 px or less to cover, stops without posting again.
            if (mIsFinished || mHeight <= 1.0f) {
                return;
            }

            // Elapsed fraction of the duration. It is not clamped, so after the duration it
            // exceeds 1, newHeight drops below 1, and the loop ends.
            float newDeltaScale = ((float) SystemClock.uptimeMillis()
                    - mStartTime) / mDuration;
            // Remaining distance falls from mHeight toward 0. Example: mHeight 1470 at fraction
            // 0.5 gives interpolation 0.96875, leaving about 45 px.
            float newHeight = mHeight - sInterpolator.getInterpolation(newDeltaScale) * mHeight;
            if (newHeight > 1) {
                switch (mType) {
                    case NORMAR:
                        normalToHuitan((int) newHeight);
                        break;
                    case TOUP:
                        openUpView((int) newHeight);
                        break;
                    case TODOWN:
                        openDownView((int) newHeight);
                        break;
                }
                post(this);
            } else {
                mIsFinished = true;
            }
        }


        private final Interpolator sInterpolator = new Interpolator() {
            public float getInterpolation(float t) {
                // Quintic ease-out: (t-1)^5+1 rises quickly at first and flattens near t=1.
                t -= 1.0f;
                return t * t * t * t * t + 1;
            }
        };

        private void startAnimation(long duration, float scale) {
            mDuration = duration;
            mStartTime = SystemClock.uptimeMillis();
            mIsFinished = false;
            // Negative displacement means an upward drag, so it switches to the lower page. The
            // distance left is the screen height minus what the drag already covered minus
            // chaValue: with a 1920 screen, scale -300 and chaValue 150, that is 1470.
            if (scale < -slideHeighe) {
                mType = TODOWN;
                mHeight = mScreenHeight - Math.abs(scale) - chaValue;
            }
            // This case mirrors the one above for a downward drag beyond the threshold, which
            // switches to the upper page. When the upper page is screen-high, the first frame
            // matches the position at release.
            if (scale > slideHeighe) {
                mHeight = mScreenHeight - Math.abs(scale) - chaValue;
                mType = TOUP;
            }
            if (scale <= slideHeighe && scale >= -slideHeighe) {
                // Within the threshold, the animation only undoes the drag's own displacement.
                mHeight = Math.abs(scale);
                mType = NORMAR;
            }
            ProductUpDownView.this.post(this);
        }

    }

    public void setOnUpDownListenter(OnUpDownListener onUpDownListener) {
        this.mOnUpDownListener = onUpDownListener;
    }

    interface OnUpDownListener {
        void onToUpVlueChange(int value, boolean toHuibang);

        void onToDownVlueChange(int value, boolean toHuibang);

        void onStateChange(int state);
    }
}
