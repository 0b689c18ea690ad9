/*
 * ScrollView that intercepts touch events only when its own logic would intercept and a gesture
 * detector also judges the drag as mainly vertical. Horizontal drags are left to child views. The
 * vertical or horizontal verdict lives in the intercepting flag, which is reset on each down and
 * up event. Vertical scroll offsets are reported to an optional listener.
 */
package com.raltelin.qianheshengyun.app.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义的ScrollView 只响应垂直方向的滑动
 * 
 */
public class MyScrollView extends ScrollView {

	private ScrollListener scrollListener;

	/**
	 * Once a horizontal drag is seen, this stays false for the rest of the gesture, until the next
	 * down or up event resets it.
	 */
	private boolean intercepting = true;

	View.OnTouchListener touchListener;

	private GestureDetector gestureDetector = new GestureDetector(
			new ScrollGestureListener());

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(t);
		}
	}

	// 滑动监听
	public interface ScrollListener {
		void onScrolled(int scrollY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				|| ev.getAction() == MotionEvent.ACTION_UP) {
			intercepting = true;
		}
		// Short-circuit: the detector sees an event only when the ScrollView itself would
		// intercept it.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			/* 手指抬起前只判断一次方向，用变量记录判断结果 */
			if (intercepting) {
				/* X轴上滑动距离大于Y轴，不响应滚动操作，将事件交给child view */
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					intercepting = true;
				} else {
					intercepting = false;
				}
			}
			// Example: distanceX 12 and distanceY 5 give false, and later vertical moves cannot
			// flip it back because the check above is skipped while false.
			return intercepting;
		}
	}

}
