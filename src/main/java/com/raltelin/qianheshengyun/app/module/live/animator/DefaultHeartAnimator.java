package com.raltelin.qianheshengyun.app.module.live.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * 默认的爱心动画：向上飘 animLength，途中按正弦左右摆动，逐渐变大再变淡
 */
public class DefaultHeartAnimator extends HeartAnimator {

	public DefaultHeartAnimator(Config config) {
		super(config);
	}

	@Override
	public void start(final View child, final ViewGroup parent) {
		parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
		// initX is the heart's centre, so half its width is taken off to get the left edge.
		final float startX = mConfig.initX - mConfig.heartWidth / 2f;
		// initY is measured up from the parent's bottom; the heart's top starts heartHeight above
		// that point.
		final float startY = parent.getHeight() - mConfig.initY - mConfig.heartHeight;
		// Up to half of xRand to either side, e.g. xRand 100 gives -49.5 to 49.5 px; the max keeps
		// the nextInt bound positive.
		final float swing = mRandom.nextInt(Math.max(mConfig.xRand, 1)) * (mRandom.nextBoolean() ? 1 : -1) / 2f;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		// Up to 499 ms extra, so hearts started together end at different times.
		animator.setDuration(mConfig.animDuration + mRandom.nextInt(500));
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = (float) animation.getAnimatedValue();
				child.setX(startX + swing * (float) Math.sin(t * Math.PI * 2));
				child.setY(startY - mConfig.animLength * t);
				// Grows from 0.4 to full size by t = 0.2, then stays at 1.
				float scale = Math.min(1f, 0.4f + t * 3);
				child.setScaleX(scale);
				child.setScaleY(scale);
				child.setAlpha(1f - t);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Also runs when the animation is cancelled, so a heart never stays in the parent.
				parent.removeView(child);
			}
		});
		animator.start();
	}
}
