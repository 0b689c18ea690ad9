package com.dalsaza.libs.core.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑返回：从左边缘向右拖动页面内容，松手时超过阈值（或向右甩动）则滑出并关闭 Activity，否则回弹
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * 拖动状态变化（ViewDragHelper 的 STATE_*）、触到边缘、超过关闭阈值时回调
	 */
	public interface SwipeListener {
		void onScrollStateChange(int state, float scrollPercent);

		void onEdgeTouch(int edgeFlag);

		void onScrollOverThreshold();
	}

	/**
	 * Fraction of the content width; e.g. on a 1080 px wide view, releasing past 324 px closes the
	 * activity.
	 */
	private static final float SCROLL_THRESHOLD = 0.3f;

	private final ViewDragHelper mDragHelper;
	private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
	private Activity mActivity;
	private View mContentView;
	private boolean mEnable = true;
	private float mScrollPercent;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new DragCallback());
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	public void addSwipeListener(SwipeListener listener) {
		mListeners.add(listener);
	}

	public void removeSwipeListener(SwipeListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * 把 Activity 的内容放进本布局，本布局放到 DecorView 中内容原来的位置（onCreate 中已弹出的浮层仍在其上）
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		mContentView = content;
		// Index 0 puts this layout below any other decor children added during onCreate.
		decor.addView(this, 0);
	}

	/**
	 * 把内容滑出屏幕并关闭 Activity
	 */
	public void scrollToFinishActivity() {
		if (mContentView == null) {
			return;
		}
		// The activity is closed in onViewPositionChanged once the content reaches the full width.
		mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		try {
			return mDragHelper.shouldInterceptTouchEvent(event);
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(@NonNull View child, int pointerId) {
			// Edge listeners are told even when capture is then refused because the gesture is
			// disabled.
			boolean edge = mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
			if (edge) {
				for (SwipeListener listener : mListeners) {
					listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
				}
			}
			return mEnable && child == mContentView && edge;
		}

		@Override
		public int getViewHorizontalDragRange(@NonNull View child) {
			return getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
			// Keeps the content between its resting position and one width to the right.
			return Math.min(child.getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
			// Zero width gives 0 to avoid dividing by zero.
			mScrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
			for (SwipeListener listener : mListeners) {
				listener.onScrollStateChange(mDragHelper.getViewDragState(), mScrollPercent);
			}
			// isFinishing keeps repeated updates at full width from finishing twice; no exit
			// animation, since the content has already slid out.
			if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
			// Any rightward fling closes, even below the threshold.
			boolean finish = xvel > 0 || mScrollPercent > SCROLL_THRESHOLD;
			if (finish) {
				for (SwipeListener listener : mListeners) {
					listener.onScrollOverThreshold();
				}
			}
			mDragHelper.settleCapturedViewAt(finish ? releasedChild.getWidth() : 0, 0);
			invalidate();
		}
	}
}
