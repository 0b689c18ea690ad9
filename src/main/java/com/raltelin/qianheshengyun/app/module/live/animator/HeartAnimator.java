package com.raltelin.qianheshengyun.app.module.live.animator;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.raltelin.qianheshengyun.app.R;

import java.util.Random;

/**
 * 点赞爱心的飘动动画：爱心从底部 (initX, initY) 出发，沿左右随机摆动的曲线飘到顶部后移除
 */
public abstract class HeartAnimator {

	protected final Config mConfig;
	/**
	 * One Random per animator, shared by every heart it starts.
	 */
	protected final Random mRandom = new Random();

	public HeartAnimator(Config config) {
		mConfig = config;
	}

	/** 把 child 加进 parent 并开始飘动，结束后从 parent 移除 */
	public abstract void start(View child, ViewGroup parent);

	/**
	 * All sizes are in pixels; animDuration is in milliseconds.
	 */
	public static class Config {
		public int initX;
		public int initY;
		public int xRand;
		public int animLength;
		public int heartWidth;
		public int heartHeight;
		public int animDuration;
	}

	public static class AnimatorFactory {

		/**
		 * @param a          HeartLayout 的自定义属性
		 * @param travelRange 左右飘动的范围
		 * @param iconOffsetX 出发点的 x
		 * @param offsetY     出发点离底部的距离
		 */
		public static Config create(TypedArray a, int travelRange, int iconOffsetX, int offsetY, int iconHeight, int iconWidth) {
			Config config = new Config();
			// Each attribute falls back to the passed value when the layout does not set it.
			config.initX = a.getDimensionPixelOffset(R.styleable.HeartLayout_heartInitX, iconOffsetX);
			// Math.abs, so a negative offset still places the start above the bottom edge.
			config.initY = a.getDimensionPixelOffset(R.styleable.HeartLayout_heartInitY, Math.abs(offsetY));
			// The default is at least 1 so the swing has a positive nextInt bound; a value set in
			// the layout is taken as is.
			config.xRand = a.getDimensionPixelOffset(R.styleable.HeartLayout_heartXRand, Math.max(travelRange, 1));
			// The default flight is eight icon heights, e.g. a 40 px icon flies 320 px.
			config.animLength = a.getDimensionPixelOffset(R.styleable.HeartLayout_heartAnimLength, iconHeight * 8);
			config.heartWidth = iconWidth;
			config.heartHeight = iconHeight;
			config.animDuration = a.getInteger(R.styleable.HeartLayout_heartAnimDuration, 3000);
			return config;
		}
	}
}
