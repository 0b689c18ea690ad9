/*
 * Regex helpers: one checks a hex colour string, the other strips whitespace.
 */
package com.raltelin.qianheshengyun.app.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则
 */

public class RegularUtil {

    /**
     * 验证16进制代码 color
     */
    public static boolean matcherColor(String color){
        // Accepts "#" followed by exactly six or eight hex digits. "#1A2B3C" matches; "#FFF" does
        // not.
        String regClore = "^#[0-9a-fA-F]{6}$";
        String regCloreWithAlpha = "^#[0-9a-fA-F]{8}$";
        Pattern pattern = Pattern.compile(regClore);
        Pattern patternWithAlpha = Pattern.compile(regCloreWithAlpha);
        Matcher matcher = pattern.matcher(color);
        Matcher matcherWithAlpha = patternWithAlpha.matcher(color);
        return matcher.matches() || matcherWithAlpha.matches();
    }

    public static String matcherTrim(String str){
        // \s* matches any whitespace, so all whitespace is removed anywhere in the string: " a
        // b\n" becomes "ab".
        String regStr = "\\s*|\t|\r|\n";
        Pattern pattern = Pattern.compile(regStr);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }
}
