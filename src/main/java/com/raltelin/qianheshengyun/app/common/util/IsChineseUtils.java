/*
 * Regex checks on entered text: whether any Chinese character is present, whether a name uses only
 * the allowed characters, and whether a mobile number has an accepted prefix.
 */
package com.raltelin.qianheshengyun.app.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证是否是中文
 *
 */

public class IsChineseUtils {
    /**
     * 验证是否是中文
     * @param str
     * @return
     */
    public static boolean IsChinese(String str) {
        boolean result = false;
        // find() is used rather than matches(), so one character in U+4E00–U+9FA5 anywhere is
        // enough: "abc中" gives true and "abc" gives false. A null str gives false.
        Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");
        if (pat == null || str == null) {
            return false;
        }
        Matcher mat = pat.matcher(str);
        result = mat.find();
        return result;
    }

    /**
     * 验证发货人姓名输入
     * @param name
     * @return
     */
    public static boolean IsTrueInput(String name){
        // Must match the whole string; the empty string fails because of the + quantifier, and a
        // null name throws a NullPointerException.
        String regEx = "^[\u4E00-\u9FA5A-Za-z0-9，。,.\\-_\\-()（） ]+$"; //匹配中文、英文、数字、-、.、,、，、。、下划线、空格、()、（）
        // 1、含中文括号 2、含英文括号
        return name.matches(regEx);
    }

    /**
     * 验证是否为 13、15、18开头的电话号码
     * @param moblie
     * @return
     */
    public static boolean IsIncludeMoblie(String moblie){
        // The pattern needs exactly 11 digits in total, so a leading "+86", spaces or dashes make
        // it fail.
        String regEx = "^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$";
        return moblie.matches(regEx);
    }
}
