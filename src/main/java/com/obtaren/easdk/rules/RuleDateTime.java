/*
 * Tests a date-time string field. NULL and NOT_NULL inspect the text. ABSOLUTE_TIME checks an
 * inclusive window between two date strings, and the relative range operator builds a window from
 * day counts before now. Text becomes milliseconds through CommonUtils.dateStringToLong.
 */
package com.obtaren.easdk.rules;

import com.obtaren.easdk.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RuleDateTime extends BaseRule<String> {


    @Override
    public boolean compare(String action, List<String> value, String target) {
        if (action.equals(COMPARE_RULE_NULL)) {
            return compareEmpty(target);
        } else if (action.equals(COMPARE_RULE_NOT_NULL)) {
            return compareNotEmpty(target);
        }
        if (value == null) {
            return false;
        }
        if (action.equals(COMPARE_RULE_ABSOLUTE_TIME)) {
            long targetTime = CommonUtils.dateStringToLong(target);
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < value.size(); i++) {
                times.add(CommonUtils.dateStringToLong(value.get(i)));
            }
            return compareAbsoluteTime(times, targetTime);
        } else if (action.equals(COMPARED_RULE_RELATIVE_TIME_RANGE_CUURENT)) {
            return compareRelativeTimeRangeCurrent(value, target);
        }
        return false;
    }

    private boolean compareAbsoluteTime(List<Long> value, long target) {
        // Only the first two parsed times are used, as inclusive bounds: bounds [1000, 2000]
        // accept targets 1000 through 2000, and any further entries are ignored.
        if (value.size() < 2) {
            return false;
        }
        return target >= value.get(0) && target <= value.get(1);
    }

    private boolean compareRelativeTimeOfCurrent() {
        return false;
    }

    private boolean compareRelativeTimeRangeCurrent(List<String> value, String target) {
        // Operands are whole-day counts before now, with the larger one first. ["7", "1"] gives a
        // window from seven days ago to one day ago, both ends excluded; in reversed order no
        // target can fall inside.
        if (value.size() != 2) {
            return false;
        }
        long start = getTimeDay(Integer.valueOf(value.get(0)));
        long end = getTimeDay(Integer.valueOf(value.get(1)));
        long targetTime = CommonUtils.dateStringToLong(target);
        return targetTime > start && targetTime < end;
    }

    private boolean compareRelativeTimeOfEvent() {
        return false;
    }

    private boolean compareNotEmpty(String target) {
        return !target.isEmpty() && !target.equals("null");
    }

    private boolean compareEmpty(String target) {
        return target.isEmpty() || target.equals("null");
    }

    /**
     * 获取当前时间往前推若干天的时间戳
     *
     * @param targetDay 往前推的天数
     * @return 毫秒时间戳
     */
    private long getTimeDay(int targetDay) {
        // The current clock time is kept, so the day-based bounds move with every call rather than
        // snapping to midnight.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //计算targetDay天前的时间
        c.add(Calendar.DATE, -targetDay);
        return c.getTimeInMillis();
    }

}
