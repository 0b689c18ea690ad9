/*
 * Suppresses repeated taps, either per view using a timestamp kept in the view's tag or app-wide
 * using one shared static time.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.view.View;

public class FastClickInterceptUtils {

	private static long lastClickTime;

	/**
	 * 拦截连续快速点击事件 如：直播，支付，提交订单等。
	 * 
	 * @return
	 */
	public static boolean interceptFastClick(View view, int timeMills) {
		long currentTimeMillis = System.currentTimeMillis();
		boolean intercept = false;
		try {

			long lastMMS = Long.valueOf((String) view.getTag());

			if ((currentTimeMillis - lastMMS) < timeMills) {
				// The tag keeps the last accepted click: with timeMills 500 and an accepted click
				// at 1000, a click at 1300 is blocked and one at 1500 passes.
				intercept = true;
			} else {
				view.setTag(String.valueOf(currentTimeMillis));
			}

		} catch (Exception e) {
			view.setTag(String.valueOf(currentTimeMillis));
		}
		return intercept;

	}
	
	
	/**
     * 判断两次点击的间隔，如果不大于delay，则认为是多次无效点击
     * 
     * @return
     */
    public static synchronized boolean isDoubleClick(long delay) {
        long currentTime = System.currentTimeMillis();
        boolean isDoubClick = (currentTime - lastClickTime) <= delay;
        // The time is saved even for a rejected click, so a stream of taps each within delay keeps
        // being rejected.
        lastClickTime = currentTime;
        return isDoubClick;
    }
    
    /**
     * 初始化点击标记
     */
    public static void initLastClickTime(){
    	lastClickTime = 0;
    }

}
