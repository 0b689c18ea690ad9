package com.dalsaza.libs.core.utils;

import android.content.Context;

/**
 * 渠道号，与 AppUtils.getChannel 相同
 */
public class ChannelUtil {

	/**
	 * Empty string until channelId is saved with AppUtils.setConfigValue.
	 */
	public static String getChannel(Context context) {
		return AppUtils.getChannel(context);
	}
}
