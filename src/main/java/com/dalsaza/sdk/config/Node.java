package com.dalsaza.sdk.config;

/**
 * 数字节点
 */

public class Node {

    public final static String NODE_CODE = "resultCode";
    public final static String NODE_MESSAGE = "resultMessage";

    /**
     * 上报的数据节点
     */

    // 计算时间戳 long nTime
    public static String NODE_CAL_TIMESTAMP = "1";

    // 应用ID String SDK用户应用ID,平台分配唯一
    public static String NODE_APP_ID = "3";

    // 应用版本信息 Stirng nAppVerName
    public static String NODE_VERSION_APP = "2";

    // 渠道下载 String 应用渠道商（获取不到渠道商的返回空字符串）
    public static String NODE_CHANNEL_DOWNLOAD = "4";

    // SDK版本信息 Stirng nSdkVerName
    public static String NODE_VERSION_SDK = "5";

    // 操作系统信息 String Android/IOS
    public static String NODE_OS = "6";

    // 操作系统版本 String
    public static String NODE_VERSION_OS = "7";

    // 手机型号 String
    public static String NODE_DEVICE_MODE = "8";

    // 屏幕分辨率 String
    public static String NODE_SCREEN_RESOLUTION = "9";

    // 网络状态 String
    public static String NODE_NET_STATUS = "10";

    // 时区 String
    public static String NODE_TIME_ZONE = "11";

    // 用户id String 用户id
    public static String NODE_USER_ID = "12";

    //上报用
    public static String NODE_EVENT = "29";

    // 页面识别ID String 根据页面名称，算出页面识别id
    public static String NODE_PAGE_ID = "32";

    // 系统消息 String 系统消息（需与平台调整）
    public static String NODE_STATE = "34";

    // 预留字段 String 预留扩展
    public static String NODE_RESERVE = "35";

    // 字典信息 Json
    public static String NODE_DIC_INFO = "36";

    // 字典参数
    public static String NODE_DIC_PARAM = "37";

    // 时间间隔
    public static String NODE_TIME_INTERVAL = "38";

    // 访问方式
    public static String NODE_ACCESS = "13";

    // 设备的ip/wifi名称
    public static String NODE_DEVICE_IP_WIFI = "14";

    // 设备guid
    public static String NODE_DEVICE_GUID = "15";

    // 设备mac
    public static String NODE_DEVICE_MAC = "16";

    /**
     * 事件json里的节点
     */

    public static String NODE_DIC_EVENT = "100";

    /**
     * 事件时间
     */
    public final static String NODE_EVENT_TIME = "currenttime";


    /**
     * 崩溃事件
     */
    public final static String NODE_EVENT_CRASH = "crash";

    /**
     * 页面启动时间
     */
    public final static String NODE_EVENT_PAGE_START = "pagestart";

    /**
     * 页面结束时间
     */
    public final static String NODE_EVENT_PAGE_END = "pageend";

    /**
     * 自定义事件启动
     */
    public final static String NODE_EVENT_CUSTOM_BEIGIN = "eventstart";

    /**
     * 自定义事件结束
     */
    public final static String NODE_EVENT_CUSTOM_END = "eventend";

    /**
     * 自定义事件
     */
    public final static String NODE_EVENT_CUSTOM = "customevent";

    /**
     * 是否设置了默认回调，也就是开启/关闭上报
     */
    public final static String NODE_SETTING = "setting".toLowerCase();

    /**
     * 上传的上一个页面节点名字
     */
    public final static String NODE_EVENT_FROM_PAGE = "frompage";

    /**
     * 上传的上一个事件节点名字
     */
    public final static String NODE_EVENT_FROM_EVENT = "fromevent";

    /**
     * 上传的父主键的节点名称
     */
    public final static String NODE_EVENT_FROM_PARENT = "fromparent";

    /**
     * 选择性设置发送自定义事件 时 的类型
     */
    public final static String NODE_DURATION = "period".toLowerCase();

}
