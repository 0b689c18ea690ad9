/*
 * Date helpers built on the "yyyy-MM-dd" format: one returns today's date as text, the other the
 * whole-day difference between two such strings.
 */
package com.raltelin.library.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateTimeHelper {

	SimpleDateFormat tempSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentTime() {
		// Formats the current time in the device's default time zone.
		return DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
	}

    /*
	* 获取两个日期之间间隔天数
	*
	* @return
	*/
    public static int getIntervalTime(String nextTime, String currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date currentTiem, nextTiem;
        long between = 0;
        try {
            nextTiem = sdf.parse(nextTime);
            currentTiem = sdf.parse(currentTime);
            between = (nextTiem.getTime() - currentTiem.getTime()); //得到两者的毫秒数
            }catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns nextTime minus currentTime in days, truncated toward zero: one day ahead gives
        // 1, one day behind gives -1. If either string fails to parse, between stays 0 and 0 is
        // returned.
        return (int) (between / (24 * 60 * 60 * 1000));
    }
}
