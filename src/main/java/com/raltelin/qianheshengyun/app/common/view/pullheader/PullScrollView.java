/*
 * ScrollView that, at its top or bottom scroll limit, moves its single child by hand with damped
 * finger movement and reports each step to a ScrollChangeListener. On press it records the header
 * image's top and bottom. On each move it shifts a derived header position by a quarter of the
 * delta, and uses it to cap how far down the child may go. On release it snaps the child back to
 * its saved position, plays a 200 ms translate and calls onActionUp. setHeader and
 * setScrollChangeListener must be called before the first touch, because both are used without
 * null checks.
 */
package com.raltelin.qianheshengyun.app.common.view.pullheader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;

public class PullScrollView extends ScrollView {
    /**
     * Last touch y, updated on every move so each delta is relative to the previous event.
     */
    private float y;
    private Rect normal = new Rect();// 保存正常的布局位置,为空时不需要动画
    private View inner;
    /**
     * Damping factor: each move shifts the child by a quarter of the finger travel.
     */
    private static final int size = 4;
    private float mCurrentTop, mInitTop;
    private float mCurrentBottom, mInitBottom;
    private ScrollChangeListener scrollChangeListener;
    /**
     * Read from index 2 of the PullScrollView styleable. It is -1 when the attribute is absent,
     * and 0 when the view is created in code.
     */
    private int mHeaderVisibleHeight;//未下拉时头部最下方可见的高度
    private float interceptDownX;
    private float interceptDownY;
    private ImageView header;

    public PullScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Turns off the platform's over-scroll effect, since the child is moved by hand instead.
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PullScrollView);
            if (typedArray != null) {
                mHeaderVisibleHeight = (int) typedArray.getDimension(
                        2, -1);

                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first inflated child is tracked. If the view has no children at that point,
            // inner stays null and touches are left to ScrollView alone.
            inner = getChildAt(0);// scrollview只含有一个直接子View
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null) {
            return super.onTouchEvent(ev);
        } else {
            commOnTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        // Once the finger moves more than 10 px on either axis from the press, the gesture is
        // taken from the children. Every event is also fed to onTouchEvent, so drag tracking
        // starts at the press even while a child still gets the events.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = ev.getX();
                interceptDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - interceptDownX) > 10
                        || Math.abs(ev.getY() - interceptDownY) > 10) {

                    intercepted = true;
                }
                break;
        }
        onTouchEvent(ev);
        return intercepted;
    }

    public void commOnTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-touch events that carry a pointer index fall through
        // to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                mInitTop = header.getTop();
                mCurrentTop = mInitTop;
                mInitBottom = header.getBottom();
                mCurrentBottom = mInitBottom;
                break;

            case MotionEvent.ACTION_UP:
                // Only a drag that actually saved a normal position is animated back and reported.
                if (isNeedAnimation()) {
                    animation();
                    scrollChangeListener.onActionUp();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float preY = y;// 上一次的y坐标
                float nowY = ev.getY();// 时时y坐标
                // The float difference is truncated to int, then divided by 4 with integer
                // division. A 40 px drag down gives -10. A 3 px move gives 0.
                int deltaY = (int) (preY - nowY) / size;// 滑动距离
                this.y = nowY;
                // 当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isNeedMove()) {
                    scrollChangeListener.onScrollChange(deltaY);
                    // The first qualifying move only records the child's resting bounds and
                    // returns. The child starts moving from the second move.
                    if (normal.isEmpty()) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(),
                                inner.getRight(), inner.getBottom());
                        return;
                    } else {
                        //伴随内容区域的向上滚动，头部也应该慢慢向上滑动
                        mCurrentTop = (int) (mInitTop + deltaY * 0.5 * 0.5);
                        mCurrentBottom = (int) (mInitBottom + deltaY * 0.5 * 0.5);
                    }
                    //防止内容区域向下滑太多，头部就位于不可见，进入滑动冲突
                    if (inner.getTop() - deltaY <= ((int)(mCurrentBottom - mHeaderVisibleHeight)) - DensityUtil.dip2px(getContext(),140)) {
                        // 移动布局
                        inner.layout(inner.getLeft(), inner.getTop() - deltaY,
                                inner.getRight(), inner.getBottom() - deltaY);
                    }

                }
                break;
            default:
                break;
        }
    }

    public void animation() {
        // 开启动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
                normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);
        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);

        // Clearing normal makes isNeedAnimation false and lets the next drag record fresh bounds.
        normal.setEmpty();

    }

    // 是否需要开启动画
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    // 是否需要移动布局
    public boolean isNeedMove() {
        // For example, a 2000 px child in a 1500 px view gives 500. A child shorter than the view
        // gives a negative offset, so only scrollY 0 matches.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // 0是顶部，后面那个是底部
        return scrollY == 0 || scrollY == offset;
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setHeader(ImageView header) {
        this.header = header;
    }

    /**
     * onScrollChange receives the damped per-move delta, positive for an upward drag. onActionUp
     * fires only after a drag that moved the child.
     */
    public interface ScrollChangeListener {

        void onActionUp();

        void onScrollChange(int delta);

    }

}
