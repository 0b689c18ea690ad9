package com.raltelin.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的提示：两个小球绕中心旋转，可见时持续重绘
 */
public class TwoBallRotationProgressBar extends View {

	private static final long PERIOD_MS = 1000;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TwoBallRotationProgressBar(Context context) {
		this(context, null);
	}

	public TwoBallRotationProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TwoBallRotationProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// For example, in a 48px square the centre is 24, the radius 6 and the distance 18, so
		// both balls stay inside the view.
		float radius = Math.min(cx, cy) / 4f;
		float distance = Math.min(cx, cy) - radius;
		// Based on wall-clock time, so speed doesn't depend on frame rate. One full turn takes
		// PERIOD_MS. At 250ms into a period the angle is π/2.
		double angle = 2 * Math.PI * (System.currentTimeMillis() % PERIOD_MS) / PERIOD_MS;
		float dx = (float) (Math.cos(angle) * distance);
		float dy = (float) (Math.sin(angle) * distance);
		mPaint.setColor(Color.parseColor("#d10e4c"));
		canvas.drawCircle(cx + dx, cy + dy, radius, mPaint);
		mPaint.setColor(Color.parseColor("#f37121"));
		// Drawn at the mirrored offset, so the two balls are always opposite each other.
		canvas.drawCircle(cx - dx, cy - dy, radius, mPaint);
		// Redrawing continues only while this view is VISIBLE. Once hidden the loop stops, and it
		// restarts on the next draw.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
