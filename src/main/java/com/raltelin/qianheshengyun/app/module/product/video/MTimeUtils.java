/*
 * Turns a millisecond count into clock-style text for video play times.
 */
package com.raltelin.qianheshengyun.app.module.product.video;

/**
 * Description:视频播放工具类
 */
public class MTimeUtils {
    /**
     * @description 格式化指定时间
     */
    public static String formatTime(int mTime) {
        // Fields are not zero-padded, and the hour field is left out below one hour: 3,725,000 ms
        // gives 3725 s, which is 1 h, 2 min and 5 s, so "1:2:5"; 65,000 ms gives "1:5"; leftover
        // milliseconds are dropped.
        StringBuffer formatTime = new StringBuffer();
        int second = mTime / 1000;// 秒
        int hours = second / 60 / 60;// 小时
        second = second - hours * 60 * 60;
        int min = second / 60;// 分钟
        second = second - min * 60;
        if (hours >= 1)// 一小时
        {
            if (min >= 1) {
                formatTime.append((hours) + ":" + min + ":" + second);
            } else {
                formatTime.append((hours) + ":" + "0" + ":" + second);
            }
        } else {
            if (min >= 1) {
                formatTime.append(min + ":" + second);
            } else {
                formatTime.append("0" + ":" + second);
            }
        }
        return formatTime.toString();
    }
}
