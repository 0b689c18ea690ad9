package com.dalsaza.libs.core.utils;

/**
 * 防止重复点击：距上次调用不到给定时间时返回 true
 */
public class FastDoubleClickUtil {

	private static final long DOUBLE_CLICK_TIME = 500;
	private static final long LONG_CLICK_TIME = 1000;

	private static long lastClickTime;
	private static long lastLongClickTime;

	/**
	 * The timestamp is updated even when true is returned, so taps every 400 ms keep counting as
	 * fast. The first call is never fast.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < DOUBLE_CLICK_TIME;
		lastClickTime = time;
		return fast;
	}

	public static synchronized boolean isFastLongClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastLongClickTime < LONG_CLICK_TIME;
		lastLongClickTime = time;
		return fast;
	}
}
