package com.raltelin.qianheshengyun.app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltelin.qianheshengyun.app.entity.DateStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Server time strings: format changes, shifts, day intervals and the countdown inputs. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /**
     * This gives the local time the given number of seconds from now, written in the server's
     * "yyyy-MM-dd HH:mm:ss" form.
     */
    private static String inSeconds(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + seconds * 1000));
    }

    @Test
    public void convertsBetweenStylesAndShiftsKeepingTheFormat() {
        assertEquals("20:00", TimeUtils.StringToString("2020-01-10 20:00:00", DateStyle.HH_MM));
        assertEquals("01月10日", TimeUtils.StringToString("2020-01-10 20:00:00", DateStyle.MM_DD_CN));
        // Input without seconds is accepted as well.
        assertEquals("2020-01-10", TimeUtils.StringToString("2020-01-10 20:00", DateStyle.YYYY_MM_DD));
        // Adding 2 s to 23:59:59 rolls over to the next day, and the output keeps the seconds
        // field.
        assertEquals("2020-01-11 00:00:01", TimeUtils.addSecond("2020-01-10 23:59:59", 2));
        // Going back one minute crosses midnight, and the minute-only format is kept.
        assertEquals("2020-01-10 23:59", TimeUtils.addMinute("2020-01-11 00:00", -1));
        assertEquals("2020-01-10 11:57:00", TimeUtils.getTimeByMinute("2020-01-10 12:00:00", -3));
        // Bad input gives null, false or 0 instead of throwing.
        assertNull(TimeUtils.StringToDate("not a date"));
        assertFalse(TimeUtils.isDate(""));
        assertEquals(0, TimeUtils.getStringDateToTime("bad", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void countsWholeDaysAndCalendarDays() throws Exception {
        // Only whole 24-hour spans count: 3 days 6 h gives 3, and 2 days 23 h gives 2.
        assertEquals(3, TimeUtils.caculateIntervalTime("2020-01-07 12:00:00", "2020-01-10 18:00:00"));
        assertEquals(2, TimeUtils.caculateIntervalTime("2020-01-07 12:00:00", "2020-01-10 11:00:00"));
        Date newDate = TimeUtils.StringToDate("2020-03-02 00:10:00");
        Date current = TimeUtils.StringToDate("2020-02-28 23:50:00");
        // Calendar days count here. From Feb 28 23:50 to Mar 2 00:10 is only 48 h 20 min, but 2020
        // has Feb 29, so the dates are 3 apart.
        assertEquals(3, TimeUtils.getIntervalDays(newDate, current));
        // A date-only string parses too.
        assertEquals("周一", TimeUtils.getWeek(TimeUtils.StringToDate("2020-03-02")).getChineseAliasName());
    }

    @Test
    public void comparesWithNowAndMovesServerTimeToLocalTime() throws Exception {
        // A time 10 minutes ahead is still to come; one 10 minutes back is past.
        assertTrue(TimeUtils.compareNowTime(inSeconds(600)));
        assertFalse(TimeUtils.compareNowTime(inSeconds(-600)));
        // The server clock runs one hour ahead: its start time is an hour earlier here.
        String local = TimeUtils.convertServerTimeToLocalTime(inSeconds(3600), "2020-01-10 12:00:00");
        // The shift should be 3 600 000 ms. Two seconds of slack cover the dropped milliseconds
        // and the clock reads between the two calls.
        long shift = TimeUtils.getStringDateToTime("2020-01-10 12:00:00", "yyyy-MM-dd HH:mm:ss")
                - TimeUtils.getStringDateToTime(local, "yyyy-MM-dd HH:mm:ss");
        assertTrue(Math.abs(shift - 3600_000) <= 2000);
        // The value lies after now and no more than a day ahead.
        assertTrue(TimeUtils.getCurEndTimestamp() > System.currentTimeMillis());
        assertTrue(TimeUtils.getCurEndTimestamp() - System.currentTimeMillis() <= 24L * 3600_000);
    }
}
