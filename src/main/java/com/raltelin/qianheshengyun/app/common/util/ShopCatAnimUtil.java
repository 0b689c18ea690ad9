/*
 * Builds and starts a fly-to-cart effect on an ImageView. Four 700 ms animations run together in
 * one set, moving the view from its own position to a target while it fades to 30% opacity and
 * shrinks to 40% size. The set is returned so that the caller can attach a listener.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dalsaza.libs.core.utils.DensityUtil;

/**
 * 将商品加入购物车的动画效果初始化
 */
public class ShopCatAnimUtil {
	public static AnimationSet setPutInCarAnimation(Context context,
                                                    ImageView img, int[] self_loc, int[] target_loc) {

		DensityUtil.dip2px(context, 20);

		// Each location is an [x, y] pair in the same coordinate space; e.g. self (100, 800) and
		// target (300, 100) give a shift of +200 in x and -700 in y.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				target_loc[0] - self_loc[0], 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		translateAnimationX.setDuration(700);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, target_loc[1] - self_loc[1]);
		translateAnimationY.setInterpolator(new DecelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationY.setFillAfter(true);
		translateAnimationY.setDuration(700);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
		alphaAnimation.setFillAfter(true);
		translateAnimationY.setRepeatCount(0);
		alphaAnimation.setDuration(700);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.4f, 1f, 0.4f);
		scaleAnimation.setFillAfter(true);
		translateAnimationY.setRepeatCount(0);
		scaleAnimation.setDuration(700);
		// With shareInterpolator false, each child keeps its own interpolator: x moves at a
		// constant speed while y slows down, so the path curves instead of running straight.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimationX);
		animationSet.addAnimation(translateAnimationY);
		img.startAnimation(animationSet);

		return animationSet;
	}
}
