/*
 * Detects rapid repeated taps on a view by installing a listener that compares each tap's time
 * with the previous tap and counts the taps that land inside the window. Both methods share the
 * same static counter and timestamp, so taps on different registered views feed one count.
 */
package com.dalsaza.libs.core.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 功能描述：专门用来判断连续点击事件的
 */
public class ContinuousClickUtils {

	/**
	 * 当前已点击次数
	 */
	public static int clickTimes;

	/**
	 * 记录上次点击的时间戳
	 */
	public static long timestamp = 0;
	/**
	 * 用户规定连续点击的时间。如果超过该事件视为非连续点击。
	 */
	public final static int time = 200;

	/**
	 * 适合判断所有点击事件
	 * @param view  需要判断的View
	 * @param times 连续点击多少次算成功点击
	 * @param click 连续点击成功后的回调
	 */
	public static void isContinuousClick(View view, final int times, final OnContinuousClick click) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the first tap, or after a reset, the timestamp is seeded with the current
				// time, so the gap is about zero and the tap counts as 1.
				if (timestamp == 0) {
					timestamp = System.currentTimeMillis();
				}
				long now = System.currentTimeMillis();
				// Example with times 3: taps at 0, 150 and 300 ms count 1, 2 and 3 and fire the
				// callback, while a 250 ms gap restarts the count at 1.
				if (now - timestamp < time) {
					clickTimes++;
				} else {
					clickTimes = 1;
				}
				timestamp = now;
				if (clickTimes >= times) {
					// Clearing both fields makes the next tap start a fresh sequence.
					clickTimes = 0;
					timestamp = 0;
					if (click != null) {
						click.isOnContinuousClick();
					}
				}
			}
		});
	}

	/**
	 * 优化双击事件判断，更为精确。
	 * 
	 * @param view 需要判断的View
	 * @param click 双击成功后的回调
	 */
	public static void isDoubleClick(View view, final OnContinuousClick click) {
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only single-pointer ACTION_DOWN events are counted, and returning false leaves
				// the event for other handlers.
				if ((event.getPointerCount() == 1)) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							if (timestamp == 0) {
								timestamp = System.currentTimeMillis();
							}
							long now = System.currentTimeMillis();
							if (now - timestamp < time) {
								clickTimes++;
							} else {
								clickTimes = 1;
							}
							timestamp = now;
							if (clickTimes >= 2) {
								clickTimes = 0;
								timestamp = 0;
								if (click != null) {
									click.isOnContinuousClick();
								}
							}
							break;
					}
				}
				return false;
			}
		});
	}

}
