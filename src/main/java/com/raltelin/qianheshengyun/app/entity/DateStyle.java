package com.raltelin.qianheshengyun.app.entity;

/**
 * 日期格式枚举：每个值带一个 SimpleDateFormat 模式
 */
public enum DateStyle {
    /**
     * HH is the hour from 0 to 23 and mm is minutes, while MM is the month.
     */
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    /**
     * The fields are zero-padded, so these strings sort in time order as long as years have four
     * digits.
     */
    YYYY_MM_DD("yyyy-MM-dd"),
    MM_DD("MM-dd"),
    /**
     * The non-ASCII characters are not pattern letters, so they are copied into the output
     * unchanged.
     */
    MM_DD_CN("MM月dd日"),
    HH_MM("HH:mm"),
    DD("dd");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
