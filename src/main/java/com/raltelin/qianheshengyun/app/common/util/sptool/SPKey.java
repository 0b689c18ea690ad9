package com.raltelin.qianheshengyun.app.common.util.sptool;

/**
 * 定义SP的KEY
 */
public class SPKey {

    /**
     * 信鸽推送token
     */
    public static final String XG_PUSH_MANAGER_TOKEN = "XG_PUSH_MANAGER_TOKEN";

    /**
     * APP名字
     */
    public static final String HJY_APP = "HJY_APP";
    /**
     * 是否第一次启动app
     */
    public static final String SP_KEY_IS_FIRST_START_APP = "SP_KEY_IS_FIRST_START_APP";
    /**
     * 活动是否开始
     */
    public static final String SP_KEY_ACTIVITY_PNM = "SP_KEY_ACTIVITY_PNM";
    /**
     * 是否开启灰度
     */
    public static final String HOME_PAGE_IS_GRAY = "HOME_PAGE_IS_GRAY";
    /**
     * 获得读写权限
     */
    public static final String SP_KEY_IS_GET_READ_WRITE_PERMISSIONS = "isGetReadWritePermissions";
    /**
     * 获得读取联系人权限
     */
    public static final String SP_KEY_IS_GET_READ_CONTACTS_PERMISSIONS = "isGetReadContactsPermissions";
    /**
     * 获得摄像头权限
     */
    public static final String SP_KEY_IS_GET_CAMERA_PERMISSIONS = "isGetCameraPermissions";
    /**
     * 获得录制音频权限
     */
    public static final String SP_KEY_IS_GET_RECORD_AUDIO_PERMISSIONS = "isGetRecordAudioPermissions";

    /**
     * 热门词搜索 记录
     */
    public static final String SP_KEY_IS_HOT_WORDS_SEARCH = "isHotWordsSearch";

    /**
     * 历史词搜索 记录
     */
    public static final String SP_KEY_IS_HISTORY_WORDS_SEARCH = "isHistoryWordsSearch";

    /**
     * 手动输入词搜索 记录
     */
    public static final String SP_KEY_IS_MANUAL_INPUT_SEARCH = "isManualInputWordsSearch";

    /**
     * 监测APP 是否为一元购
     */
    public static final String SP_KEY_YG_ACTIVITY_NAME = "SP_KEY_YG_ACTIVITY_NAME";

    /**
     * 接口来源
     */
    public static final String SP_KEY_RESOURCE_SOURCE = "resource_source";
}
