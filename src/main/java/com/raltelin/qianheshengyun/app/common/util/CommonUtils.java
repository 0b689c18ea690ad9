package com.raltelin.qianheshengyun.app.common.util;

/**
 * 数字转中文（包裹序号“包裹一”“包裹十二”用）
 */
public class CommonUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /** 0-9999 的整数转中文读法，如 10→十，12→十二，105→一百零五 */
    public static String numbetChangeToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        // A negative value or one above 9999 comes back as Arabic digits.
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(number);
        boolean pendingZero = false;
        for (int i = 0; i < s.length(); i++) {
            int digit = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (digit == 0) {
                // A run of zeros writes one 零, and only before a later non-zero digit: 105→一百零五,
                // 1001→一千零一, 100→一百.
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // A leading 1 in the tens place is dropped: 12→十二, but 112→一百一十二.
            if (!(digit == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[digit]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
