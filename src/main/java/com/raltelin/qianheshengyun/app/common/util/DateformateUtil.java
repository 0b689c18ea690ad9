package com.raltelin.qianheshengyun.app.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 服务端时间串（yyyy-MM-dd HH:mm:ss）转秒级时间戳
 */
public class DateformateUtil {

    public static long date2second(String date) throws ParseException {
        // The string is parsed in the device's time zone. A new formatter each call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime() / 1000;
    }
}
