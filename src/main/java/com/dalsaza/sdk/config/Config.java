/*
 * Holds SDK-wide settings: the version and OS labels, a batch count, timing values in
 * milliseconds, and the tag and switch that LogHelper reads.
 */
package com.dalsaza.sdk.config;

/**
 * Sdk的全局配置
 */

public class Config {

    public static final String SDK_VERSTION = "1.0";
    public static final String OS = "android";

    //最大上传次数
    public static final int EVENT_EVERY_COUNT = 300;

    //默认超时的时长
    public static final long DEFAULT_TIME_DURATION = 10000;

    //延迟启动定时发送事件的时间 ms
    public static final long DEFAULT_TIME_DELAY = 5 * 1000;

    // debug 日志tag
    public static final String DEBUG_TAG = "collection_library";

    //调试模式
    public static boolean DEBUG = true;

}
