package com.raltelin.qianheshengyun.app.common.util;

import android.text.TextUtils;

import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.Week;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务端时间串（yyyy-MM-dd HH:mm:ss 等）与 Date、时间戳之间的转换和计算
 */
public class TimeUtils {

    /**
     * A fixed 24-hour day. A daylight-saving day is 23 or 25 hours, which is why getIntervalDays
     * rounds.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** 按给定模式解析，失败返回 null */
    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date) || pattern == null) {
            return null;
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects values like month 13 instead of rolling them over; format
        // guessing relies on this to reject wrong styles.
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 猜测时间串的格式：取第一个能完整解析它的格式 */
    private static DateStyle getDateStyle(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        for (DateStyle style : DateStyle.values()) {
            // The first match in DateStyle enum order wins, so reordering the enum changes results
            // for ambiguous strings. MM_DD_CN is tried whatever the length.
            if (style.getValue().length() == date.length() || style == DateStyle.MM_DD_CN) {
                if (parse(date, style.getValue()) != null) {
                    return style;
                }
            }
        }
        return null;
    }

    /** 时间串转 Date（格式自动识别），不能识别时返回 null */
    public static Date StringToDate(String date) {
        DateStyle style = getDateStyle(date);
        // The string is parsed twice: once to pick the style, and once for the result.
        return style == null ? null : parse(date, style.getValue());
    }

    public static String DateToString(Date date, DateStyle dateStyle) {
        return dateStyle == null ? null : format(date, dateStyle.getValue());
    }

    /** 把时间串换成另一种格式，不能识别时返回 null */
    public static String StringToString(String date, DateStyle newDateStyle) {
        return DateToString(StringToDate(date), newDateStyle);
    }

    public static boolean isDate(String date) {
        return StringToDate(date) != null;
    }

    /** yyyy-MM-dd */
    public static String getDate(Date date) {
        return DateToString(date, DateStyle.YYYY_MM_DD);
    }

    public static String getDate(Date date, DateStyle dateStyle) {
        return DateToString(date, dateStyle);
    }

    public static String getDate(String date, DateStyle dateStyle) {
        return StringToString(date, dateStyle);
    }

    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /** 在时间串上加减，保持原格式；不能识别时返回 null */
    private static String add(String date, int field, int amount) {
        DateStyle style = getDateStyle(date);
        if (style == null) {
            return null;
        }
        // The result keeps the input's own style, so a date-only input stays date-only even after
        // adding minutes.
        return format(add(parse(date, style.getValue()), field, amount), style.getValue());
    }

    public static Date addDay(Date date, int dayAmount) {
        return add(date, Calendar.DATE, dayAmount);
    }

    public static Date getDateFromSourceDate(Date date, int dayAmount) {
        return addDay(date, dayAmount);
    }

    public static String addMinute(String date, int minuteAmount) {
        return add(date, Calendar.MINUTE, minuteAmount);
    }

    public static String addSecond(String date, int secondAmount) {
        return add(date, Calendar.SECOND, secondAmount);
    }

    /** 提前/推后若干分钟，返回 yyyy-MM-dd HH:mm:ss */
    public static String getTimeByMinute(String date, int minute) {
        // Unlike addMinute, the output is always the full date-time style, whatever the input
        // format was.
        Date d = add(StringToDate(date), Calendar.MINUTE, minute);
        return DateToString(d, DateStyle.YYYY_MM_DD_HH_MM_SS);
    }

    /** 两个日期相差的天数（按日历日），date 在 otherDate 之后为正 */
    public static int getIntervalDays(String date, String otherDate) {
        return getIntervalDays(StringToDate(date), StringToDate(otherDate));
    }

    public static int getIntervalDays(Date date, Date otherDate) {
        // Formatting to a day and parsing back drops the time of day, so only calendar days count.
        Date d1 = StringToDate(getDate(date));
        Date d2 = StringToDate(getDate(otherDate));
        if (d1 == null || d2 == null) {
            // Null or unparsable input also gives -1.
            return -1;
        }
        // Rounding absorbs daylight-saving days: a 25-hour gap divided by 24 is about 1.04, which
        // rounds to 1.
        return (int) Math.round((d1.getTime() - d2.getTime()) / (double) DAY_MILLIS);
    }

    /** 从 startTime 到 endTime 的整天数（不足一天舍去），不能识别时为 0 */
    public static long caculateIntervalTime(String startTime, String endTime) {
        Date start = StringToDate(startTime);
        Date end = StringToDate(endTime);
        if (start == null || end == null) {
            return 0;
        }
        // Integer division truncates toward zero. For example, 47 hours gives 1 and -47 hours
        // gives -1.
        return (end.getTime() - start.getTime()) / DAY_MILLIS;
    }

    /** 给定时间在现在之后时为 true */
    public static boolean compareNowTime(String time) {
        Date date = StringToDate(time);
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /** 按服务端与本机的时差把服务端时间换成本机时间 */
    public static String convertServerTimeToLocalTime(String serverNow, String serverTime) throws ParseException {
        // Unlike the other methods, bad input throws ParseException here instead of returning
        // null.
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD_HH_MM_SS.getValue(), Locale.CHINA);
        // offset = device now minus server now. For example, if the device is 5 minutes ahead, a
        // server 10:00 becomes 10:05.
        long offset = System.currentTimeMillis() - format.parse(serverNow).getTime();
        return format.format(new Date(format.parse(serverTime).getTime() + offset));
    }

    /** 时间串转毫秒时间戳，不能解析时为 0 */
    public static long getStringDateToTime(String date, String pattern) {
        Date d = parse(date, pattern);
        // 0 for bad input is the same value as the epoch itself.
        return d == null ? 0 : d.getTime();
    }

    public static String stampToDate(long timeMillis) {
        return format(new Date(timeMillis), DateStyle.YYYY_MM_DD_HH_MM_SS.getValue());
    }

    /** 24 小时制 yyyy-MM-dd HH:mm:ss */
    public static String stampToDate24(long timeMillis) {
        return format(new Date(timeMillis), DateStyle.YYYY_MM_DD_HH_MM_SS.getValue());
    }

    /** 今天的最后一刻 23:59:59.999 */
    public static Date getEndTimestamp() {
        // Today and the end of the day follow the device clock and the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static long getCurEndTimestamp() {
        return getEndTimestamp().getTime();
    }

    /**
     * date must not be null; Calendar.setTime would throw.
     */
    public static Week getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return Week.MONDAY;
            case Calendar.TUESDAY:
                return Week.TUESDAY;
            case Calendar.WEDNESDAY:
                return Week.WEDNESDAY;
            case Calendar.THURSDAY:
                return Week.THURSDAY;
            case Calendar.FRIDAY:
                return Week.FRIDAY;
            case Calendar.SATURDAY:
                return Week.SATURDAY;
            // Only SUNDAY is left to reach here.
            default:
                return Week.SUNDAY;
        }
    }
}
