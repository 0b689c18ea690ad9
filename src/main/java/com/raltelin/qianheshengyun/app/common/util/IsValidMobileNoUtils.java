/*
 * Checks and formats user-facing strings: mobile numbers, passwords and colour codes, plus masking
 * of phone and ID numbers for display. hideSomePhoneNum masks only what IsValidMobileNo accepts,
 * so the two share the 11-digit rule.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IsValidMobileNoUtils {
    public static boolean IsValidMobileNo(String mobileNo) {
        // Accepts exactly 11 digits starting with 1; spaces, a "+86" prefix or dashes make it
        // fail.
        return Pattern.compile("^1\\d{10}$").matcher(mobileNo).matches();
    }

    /**
     * 密码验证
     *
     * @param var
     * @return
     */
    public static boolean newPwdCanUserble(String var) {
        // Only the space character is excluded, so tabs and other whitespace pass. For example,
        // "abc 123" fails and "abc123" passes.
        String regEx = "^[^ ]{6,17}$";      //6到17位，不能带空格
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(var);
        return m.matches();
    }

    /**
     * 过滤颜色值，
     *
     * @param color
     * @return
     */
    public static String colorCompare(String color) {
        if (TextUtils.isEmpty(color)) {
            return "";
        } else {
            // Lengths 6 and 8 are bare hex forms that become 7 and 9 once "#" is added, so
            // "FF0000" becomes "#FF0000". A length-7 or length-9 input without "#" grows to 8 or
            // 10 characters and so returns "".
            if (color.length() == 6 || color.length() == 7 || color.length() == 8 || color.length() == 9) {
                String s = color.substring(0, 1);
                if (!s.equals("#")) {
                    color = "#".concat(color);
                }

                if (color.length() == 7) {
                    String regEx = "[#]{1}[0-9|a-f|A-F]{6}";
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher matcher = pattern.matcher(color);
                    if (matcher.matches()) {
                        return color;
                    } else {
                        return "";
                    }
                } else if (color.length() == 9) {
                    String regEx = "[#]{1}[0-9|a-f|A-F]{8}";
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher matcher = pattern.matcher(color);
                    if (matcher.matches()) {
                        return color;
                    } else {
                        return "";
                    }
                }

                return "";
            } else {
                return "";
            }
        }
    }

    /**
     * 隐藏手机号中间四位
     *
     * @param phoneNum
     * @return
     */
    public static String hideSomePhoneNum(String phoneNum) {
        String str = phoneNum;
        if (IsValidMobileNo(phoneNum)) {
            // Keeps the first three and last four digits, so 13812345678 becomes 138****5678;
            // input that fails IsValidMobileNo comes back unchanged.
            str = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
        }
        return str;
    }

    /**
     * 隐藏身份证号中间部分
     *
     * @param idNo
     * @return
     */
    public static String hideIDNumber(String idNo) {
        if (!TextUtils.isEmpty(idNo)) {
            // Only 18-character values are masked: the first and last four characters are kept
            // around ten asterisks, and the "身份证：" label is added. Other lengths come back
            // unchanged and without the label.
            idNo = (idNo.length() == 18) ? "身份证：" + idNo.substring(0, 4) + "**********" + idNo.substring(14) : idNo;
        }
        return idNo;
    }
}
