/*
 * Forwards every scroll-state change and scroll position to a callback, and asks it to load more
 * when the list nears or reaches its end. When scrolling stops at the final item, the listener
 * records that position and the item's on-screen y, so that stopping again at the same spot resets
 * the record instead of loading.
 */
package com.raltelin.qianheshengyun.app.common.view.customviews;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * listview 滑动到底部加载更多
 * 使用时，只需要在activity中实现实现该接口，重写其中的三个方法，在重写方法中实现数据的自动加载
 * 
 * 
 */
public class AutoLoadListener implements OnScrollListener {

	// 设置一个接口回调
	private AutoLoadCallBack mCallback;

	/**
	 * Last visible position at the previous idle-time load, where 0 means none is recorded.
	 */
	private int getLastVisiblePosition = 0;
	/**
	 * 最后一个可见item的y轴坐标
	 */
	private int lastVisiblePositionY = 0;

	public interface AutoLoadCallBack {

		public void execute();

		public void scrollState(int scrollState);

		public void currentPosition(int firstVisiblePosition,
									int visibleItemCount, int totalItemCount, int lastVisible);
	}

	public AutoLoadListener(AutoLoadCallBack callback) {
		this.mCallback = callback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCallback.scrollState(scrollState);

		// 当不滚动时
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Applies only when the adapter's final item is visible, so the last child view is
			// that item.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				View lastItemView = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];
				lastItemView.getLocationOnScreen(location);
				int y = location[1];
				// Both the position and y must differ from the record. For example, a second stop
				// at the same bottom fails this check and clears both fields, so a third stop
				// loads again.
				if (view.getLastVisiblePosition() != getLastVisiblePosition
						&& lastVisiblePositionY != y) {// 当前界面的最后一条不是原来的最后一条
					getLastVisiblePosition = view.getLastVisiblePosition();
					lastVisiblePositionY = y;
					mCallback.execute();
				} else {
					getLastVisiblePosition = 0;
					lastVisiblePositionY = 0;
				}
			} else {
				getLastVisiblePosition = 0;
				lastVisiblePositionY = 0;
			}
		} else if(scrollState == OnScrollListener.SCROLL_STATE_FLING){
			// Loads only when exactly the third-from-last item is the last one visible, so
			// skipping past it between callbacks triggers no load.
			if (view.getLastVisiblePosition() == (view.getCount() - 3)) {
				mCallback.execute();
			}
		} else if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			if (view.getLastVisiblePosition() == (view.getCount() - 3)) {
				mCallback.execute();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Runs on every scroll event and adds the last visible position to the raw values.
		mCallback.currentPosition(firstVisibleItem, visibleItemCount,
				totalItemCount, view.getLastVisiblePosition());

	}

}
