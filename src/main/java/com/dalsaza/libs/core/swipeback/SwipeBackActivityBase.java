package com.dalsaza.libs.core.swipeback;

/**
 * 支持侧滑返回的 Activity
 */
public interface SwipeBackActivityBase {

	/**
	 * Only available once the activity has created its swipe layout.
	 */
	SwipeBackLayout getSwipeBackLayout();

	void setSwipeBackEnable(boolean enable);

	void scrollToFinishActivity();
}
