/*
 * Draws the refresh header itself through a HeaderDrawable rather than with child views. The view
 * fixes its own height, passes its laid-out bounds to the drawable and paints the drawable in
 * onDraw. During a drag, onMoving grows the drawable's progress and radius in step with the pull.
 * onReleased starts the drawable's round animation. onStateChanged and onFinish swap the label
 * text and the pulling flag. Each change ends with invalidate so the view redraws. onLayout and
 * onDraw use mDrawable, which the three-argument constructor or onInitialized creates.
 * onInitialized replaces it with a fresh drawable and resets the counters.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.pullheader.HeaderDrawable;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeaderListStyle extends View implements RefreshHeader {
    private HeaderDrawable mDrawable;
    private static final String TAG = "CustomRefreshHeaderList";
    private boolean hasSetPullDownAnim = false;
    /**
     * Pull progress in degrees, 0 to 360, taken from the drag percentage in onMoving.
     */
    private int progressSize = 0;
    /**
     * A tenth of progressSize, 0 to 36, used for the drawable's radius.
     */
    private int radiusSize;


    public CustomRefreshHeaderListStyle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDrawable = new HeaderDrawable(getContext(), this);

    }

    public CustomRefreshHeaderListStyle(Context context) {
        super(context);
    }

    public CustomRefreshHeaderListStyle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly 50dp plus the vertical padding, whatever the parent asks for;
        // width follows the parent's spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 50) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();
        // Bounds are recomputed on every layout: the view's width and height, shifted by the left
        // and top padding.
        mDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + r - l, paddingTop + b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawable.draw(canvas);
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

        // Each initialization by the refresh layout starts from a new drawable, so any state left
        // from the constructor's drawable is dropped.
        mDrawable = new HeaderDrawable(getContext(), this);

        progressSize = 0;
        radiusSize = 0;
        if (!mDrawable.isPulling()) {
            mDrawable.setPulling(true);
        }
        mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_label));
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only pulls up to 100% update the drawing; past that the last values stay. Example:
        // percent 0.5 gives progress 180 and radius 18, passed as dip2px(60) and dip2px(6);
        // percent 0.05 gives 18 and 1, and 1/3 truncates to dip2px(0).
        if (percent <= 1) {
            float progress = 360 * percent;
            if (progress > 360) {
                progressSize = 360;
                radiusSize = 36;
            } else {
                progressSize = (int) progress;
                radiusSize = progressSize / 10;
            }
            mDrawable.setmCurrentProgress(DensityUtil.dip2px(getContext(), progressSize / 3));
            mDrawable.setRadius(DensityUtil.dip2px(getContext(), radiusSize / 3));
            // Redraws so onDraw paints the new progress and radius.
            invalidate();
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        LogUtils.e(TAG, "onHorizontalDrag");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        LogUtils.e(TAG, "onFinish");
        // Shows the completed label and stops the drawable's animation; returning 0 lets the
        // header retract with no delay.
        mDrawable.setmTextContent(getResources().getString(R.string.cube_ptr_refresh_complete));
        mDrawable.stop();
        invalidate();
        return 0;
    }

    /**
     * 开始刷新 回弹到刷新位置
     *
     * @param layout            RefreshLayout
     * @param height            RefreshHeader 高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        LogUtils.e(TAG, "onStartAnimator" + height + "...." + maxDragHeight);
    }

    /**
     * 松开刷新
     *
     * @param layout            RefreshLayout
     * @param height            RefreshHeader 高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        LogUtils.e(TAG, "onReleased" + height + "...." + maxDragHeight);
        // Starts the drawable's spinning animation and leaves pulling mode so the drawable draws
        // the refreshing look.
        mDrawable.startRound();
        mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_refreshing_label));
        if (mDrawable.isPulling()) {
            mDrawable.setPulling(false);
        }
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        LogUtils.e(TAG, "onStateChanged:" + newState);

        switch (newState) {
            case None:
                // Returning to idle repeats onFinish's text and stop.
                mDrawable.setmTextContent(getResources().getString(R.string.cube_ptr_refresh_complete));
                mDrawable.stop();
                break;
            case PullDownToRefresh: //下拉刷新
                // Each new pull starts the progress counters from zero.
                progressSize = 0;
                radiusSize = 0;
                if (!mDrawable.isPulling()) {
                    mDrawable.setPulling(true);
                }
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_label));
                break;
            case ReleaseToRefresh: // 释放刷新
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_release_label));
                if (mDrawable.isPulling()) {
                    mDrawable.setPulling(false);
                }
                break;
            case Refreshing:  //正在刷新
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_refreshing_label));
                if (mDrawable.isPulling()) {
                    mDrawable.setPulling(false);
                }
                break;
            default:
                break;

        }
        // Redraws after every state change, including the states the switch ignores.
        invalidate();

    }

}
