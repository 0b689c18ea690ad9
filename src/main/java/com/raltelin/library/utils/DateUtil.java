/*
 * Converts between text timestamps and epoch milliseconds with SimpleDateFormat, using the pattern
 * yyyy-MM-dd HH:mm:ss unless a caller supplies another.
 */
package com.raltelin.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {


    /**
     * 返回long类型的时间 格式为:yyyy-MM-dd HH:mm:ss
     *
     * @param dateStr
     * @return
     */
    public static long getTime(String dateStr) {
        return getTime(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static long getTime(String dateStr, String formatStr) {
        long millis = 0;
        // Null or empty input and unparseable text both yield 0, so a caller cannot tell them
        // apart from the epoch itself.
        if (TextUtils.isEmpty(dateStr)) {
            return millis;
        }
        // A new formatter is built on each call, using the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        try {
            millis = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 返回标准时间格式
     *
     * @param time
     * @return
     */
    public static String getStandardTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
}
