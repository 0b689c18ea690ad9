/*
 * Static helpers for alarm URLs and time keys. Two checks compare the stored wap address with the
 * flash-sale or seckill address after stripping query strings. getUrl builds an alarm's page
 * address by writing its start time in seconds into a time parameter. The minute helpers and the
 * two contains lookups let a key match within one minute either way, which AlarmController uses to
 * group beans.
 */
package com.raltelin.qianheshengyun.app.module.alarm;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.common.util.DateformateUtil;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;
import com.raltelin.qianheshengyun.app.provider.HJYProvider;

import java.util.ArrayList;
import java.util.TreeMap;

/** 闹钟 相关工具类 */
public class AlarmUtils {
	private static final String TAG = AlarmUtils.class.getSimpleName();

	/**
	 * True only when the wap URL is non-empty and its part before '?' equals that of the
	 * flash-sale URL; isSeckillswap does the same against the seckill URL.
	 */
	public static boolean isFlashSaleswap(Context context) {
		String url = HJYProvider.readWapUrl(context);
		String flashSaleswap = HJYProvider.readFlashSalesUrl(context);
		String urlOne = getUrl(url);
		String urlTwo = getUrl(flashSaleswap);
		if (!TextUtils.isEmpty(urlOne)) {
			return urlOne.equals(urlTwo);
		}
		return false;
	}

	/**判断当前wap地址是否为秒杀页面地址*/
	public static boolean isSeckillswap(Context context) {
		String url = HJYProvider.readWapUrl(context);
		String flashSaleswap = HJYProvider.readSeckillUrl(context);
		String urlOne = getUrl(url);
		String urlTwo = getUrl(flashSaleswap);
		if (!TextUtils.isEmpty(urlOne)) {
			return urlOne.equals(urlTwo);
		}
		return false;
	}

	/**
	 * Returns the text before the first '?', e.g. a/b?x=1 gives a/b; null, empty or query-less
	 * input comes back unchanged.
	 */
	public static String getUrl(String oldUrl) {
		LogUtils.i(TAG, "url1=" + oldUrl);
		if (!TextUtils.isEmpty(oldUrl)) {
			if (oldUrl.contains("?")) {
				try {
					String[] strs = oldUrl.split("\\?");
					oldUrl = strs[0];
					LogUtils.i(TAG, "url2=" + oldUrl);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i(TAG, "url3=" + oldUrl);
				}
			}
		}
		LogUtils.i(TAG, "url4=" + oldUrl);
		return oldUrl;
	}

	public static String getUrl(Context context, AlarmClockEntity model) {
		final String startTime = model.getStartTime();
		LogUtils.i(TAG, "startTime=" + startTime);
		// time stays 0 when the start time fails to convert, and that 0 is written into the URL.
		long time = 0;
		try {
			time = DateformateUtil.date2second((startTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.i(TAG, "time=" + time);
		String url = null;
		// Type 1 uses the flash-sale address and type 2 the seckill address; any other type, or an
		// empty address, returns null.
		if ("1".equals(model.getType())) {
			url = HJYProvider.readFlashSalesUrl(context);
		} else if ("2".equals(model.getType())) {
			url = HJYProvider.readSeckillUrl(context);
		}
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		if (url.contains("?")) {
			try {
				// For base?time=5&a=1 and time 9: strs[1] is 5&a=1, oldTime is 5, newTime is
				// 9&a=1, giving base?time=9&a=1.
				if (url.contains("time=")) {
					String[] strs = url.split("time=");
					String newTime = time + "";
					// 可能有其他参数
					if (strs.length > 1 && strs[1].contains("&")) {
						String[] timeTimes = strs[1].split("&");
						String oldTime = timeTimes[0];
						newTime = strs[1].replace(oldTime, time + "");
					}
					// Without other parameters after "time=", newTime keeps the alarm's time.
					url = strs[0] + "time=" + newTime;
				} else {
					// A query without a time parameter gets it appended after '&'.
					url = url + "&time=" + time;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			url = url + "?time=" + time;
		}
		// The check looks for 'type' anywhere in the URL, so a URL carrying only time gains
		// &type=1.
		if (!url.contains("type")) {
			// 没有type字段,默认加上
			url = url + "&type=1";
		}
		LogUtils.i(TAG, "url=" + url);
		return url;
	}

	/**
	 * @param time
	 *            yyyy-MM-dd HH:mm
	 * */
	public static String getAddOneMinTime(String time) {
		// Shifts the time by one minute through TimeUtils and reformats it as YYYY_MM_DD_HH_MM, so
		// the result matches the map-key format.
		time = TimeUtils.StringToString(TimeUtils.addMinute(time, 1), DateStyle.YYYY_MM_DD_HH_MM);
		return time;
	}

	/**
	 * @param time
	 *            yyyy-MM-dd HH:mm
	 * */
	public static String getSubOneMinTime(String time) {
		time = TimeUtils.StringToString(TimeUtils.addMinute(time, -1), DateStyle.YYYY_MM_DD_HH_MM);
		return time;
	}

	/**
	 * Tries the exact key, then one minute later, then one minute earlier, and returns the first
	 * key present or null; e.g. 10:00 finds an existing 10:01 before a 09:59.
	 */
	public static String containsTime(String timeKey, TreeMap<String, ArrayList<SeckillStateBean>> timeTree) {
		if (timeTree.containsKey(timeKey)) {
			return timeKey;
		} else if (timeTree.containsKey(getAddOneMinTime(timeKey))) {
			return getAddOneMinTime(timeKey);
		} else if (timeTree.containsKey(getSubOneMinTime(timeKey))) {
			return getSubOneMinTime(timeKey);
		}
		return null;
	}
	
	/**
	 * Same one-minute lookup as containsTime, for maps of alarm clock entities.
	 */
	public static String containsTimeFlashBuy(String timeKey, TreeMap<String, ArrayList<AlarmClockEntity>> timeTree) {
		if (timeTree.containsKey(timeKey)) {
			return timeKey;
		} else if (timeTree.containsKey(getAddOneMinTime(timeKey))) {
			return getAddOneMinTime(timeKey);
		} else if (timeTree.containsKey(getSubOneMinTime(timeKey))) {
			return getSubOneMinTime(timeKey);
		}
		return null;
	}

}
