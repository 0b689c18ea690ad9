/*
 * Extends RoundProgressBar with a frame-animation mode for pull-to-refresh. Until setFrameAnim is
 * called, every override defers to the superclass. After that, the superclass drawing is skipped
 * and the view's background is the anim_pull_refresh AnimationDrawable. Progress and spinning
 * calls then start or stop that animation instead.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.raltelin.qianheshengyun.app.R;

/**
 * Description:下拉刷新动画
 */
public class PullRefreshAnimView extends RoundProgressBar {
    private boolean isFrameAnim = false;
    private AnimationDrawable mAnimationDrawable;

    public PullRefreshAnimView(Context context) {
        super(context);
    }

    public PullRefreshAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In frame mode only the background animation is visible, because the superclass drawing
        // is skipped.
        if (!isFrameAnim) {
            super.onDraw(canvas);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (!isFrameAnim) {
            super.setProgress(progress);
        } else {
            // Progress above 360 starts the frames without restarting an animation that is already
            // running; progress at or below 360 stops them.
            if (progress > 360) {
                if (!mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.start();
                }
            } else {
                mAnimationDrawable.stop();
            }
        }
    }

    @Override
    public void incrementProgress() {
        // isSpinning belongs to the superclass and is cleared here in both modes.
        isSpinning = false;
        if (!isFrameAnim) {
            super.incrementProgress();
        }
    }

    @Override
    public void resetCount() {
        if (!isFrameAnim) {
            super.resetCount();
        }
    }

    @Override
    public void stopSpinning() {
        isSpinning = false;
        if (!isFrameAnim) {
            // Outside frame mode this calls the superclass resetCount.
            super.resetCount();
        } else {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void startSpinning() {
        isSpinning = true;
        if (!isFrameAnim) {
            super.startSpinning();
        } else {
            mAnimationDrawable.start();
        }
    }

    public void setFrameAnim() {
        isFrameAnim = true;
        setBackgroundResource(R.drawable.anim_pull_refresh);
        // Must run before any frame-mode call, since mAnimationDrawable stays null until then and
        // the overrides use it whenever isFrameAnim is true.
        mAnimationDrawable = (AnimationDrawable) getBackground();
    }
}
