/*
 * View that draws a HeaderDrawable and translates PtrFrameLayout callbacks into its state.
 * Position changes that do not cross the refresh threshold turn the pull percentage into the arc's
 * sweep and the ring's radius. Crossing the threshold under touch switches the drawable between
 * pulling and spinning mode and changes the label. Refresh begin starts the drawable's redraw
 * animation on this view, and completion stops it.
 */
package com.raltelin.qianheshengyun.app.common.view.pullheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullHeaderView extends View implements PtrUIHandler {

    private HeaderDrawable mDrawable;

    /**
     * Pull progress in degrees, 0 to 360. radiusSize is a tenth of it, 0 to 36.
     */
    private int progressSize = 0;//初始角度
    private int radiusSize;//初始半径

    public PullHeaderView(Context context) {
        super(context);
        init();
    }

    public PullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        // Passing this view lets the drawable's animation invalidate it on every frame.
        mDrawable = new HeaderDrawable(getContext(), this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 50 dp plus vertical padding.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(DensityUtil.dip2px
                    (getContext(), 50) + getPaddingTop()
                    + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // HeaderDrawable.draw positions everything by screen width and does not read these bounds.
        mDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + right - left, paddingTop + bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is painted directly, not set as a background, so onDraw is its only path to
        // the screen.
        mDrawable.draw(canvas);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Resets only the local values. The drawable keeps its old progress and radius until the
        // next position change pushes new ones.
        progressSize = 0;
        radiusSize = 0;
        if (mDrawable.isPulling() == false) {
            mDrawable.setPulling(true);
        }
        mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_label));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // After this, pulling is set to false, so each animation frame draws the spinning arc.
        mDrawable.startRound();
        mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_refreshing_label));
        if (mDrawable.isPulling() == true) {
            mDrawable.setPulling(false);
        }
        invalidate();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mDrawable.setmTextContent(getResources().getString(R.string.cube_ptr_refresh_complete));
        // The drawable stays in spinning mode until the next onUIRefreshPrepare sets pulling back
        // to true.
        mDrawable.stop();
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                   byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        //正在拉到一定程度后松手
        if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // crossed the line to show
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_release_label));
                if (mDrawable.isPulling() == true) {
                    mDrawable.setPulling(false);
                }
            }

            //正在拉
        } else if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // crossed the line to hide
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mDrawable.setmTextContent(getResources().getString(R.string.pull_down_refresh_label));
                if (mDrawable.isPulling() == false) {
                    mDrawable.setPulling(true);
                }
            }

        } else {
            // Progress is capped at one full pull. For example, a percent of 0.5 gives 180 degrees
            // and radius 18. Anything above 1.0 gives 360 and 36.
            if (ptrIndicator.getCurrentPercent() * 360 > 360) {
                progressSize = 360;
                radiusSize = 36;
            } else {
                progressSize = (int) (ptrIndicator.getCurrentPercent() * 360);
                radiusSize = progressSize / 10;
            }
            // Both values are divided by 3, then converted from dp to pixels, so the result
            // depends on density. At density 3, a full pull gives 360 / 3 = 120 dp, about 360 px
            // of sweep, and a radius of 12 dp, about 36 px. At density 2 the sweep is about 240.
            mDrawable.setmCurrentProgress(DensityUtil.dip2px(getContext(), progressSize / 3));
            mDrawable.setRadius(DensityUtil.dip2px(getContext(), radiusSize / 3));
            invalidate();
        }
    }

}
