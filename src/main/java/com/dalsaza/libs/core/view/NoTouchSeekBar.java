/*
 * A SeekBar that ignores touch input, so users cannot drag it while code can still set its
 * progress.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 不可滑动的滑竿
 */
public class NoTouchSeekBar extends SeekBar {
	public NoTouchSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoTouchSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoTouchSeekBar(Context context) {
		super(context);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the parent's drag handling never runs.
		return false;
	}
}
