package com.raltelin.qianheshengyun.app.common.view.wave;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 让水波动起来：start 后相位不停前移、振幅轻轻起伏，cancel 停止
 */
public class WaveHelper {

    private final WaveView waveView;
    private ValueAnimator animator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        // Cancelling first keeps repeated start calls from running two animators on the same view.
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Runs one full cycle per second with no end, until cancel is called.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                waveView.setWaveShiftRatio(fraction);
                // The amplitude ratio swings between 0.01 and 0.05 once per cycle: 0.05 at
                // fraction 0.25 and 0.01 at 0.75.
                waveView.setAmplitudeRatio(0.03f + 0.02f * (float) Math.sin(2 * Math.PI * fraction));
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
