package com.dalsaza.libs.core.utils;

/**
 * 距上次调用不到 interval 毫秒时返回 true
 */
public class DoubleClickUtils {

	/**
	 * Shared by all callers; every call, fast or not, resets it.
	 */
	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick(long interval) {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < interval;
		lastClickTime = time;
		return fast;
	}
}
