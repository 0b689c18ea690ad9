/*
 * A mutable bag of SDK settings that ConfigManager reads: app key, environment, log level, main
 * page, server URL and upload URL. Defaults are the online environment, VERBOSE logging, empty
 * strings for the three text settings, and a null app key. Nested enums name the log levels,
 * environments, push token types and push event types that the SDK's API accepts.
 */
package com.obtaren.easdk;

/**
 * 初始化参数类：APPKEY ， 环境参数（可选）， 日志输出等级（可选）
 */

public class ObtarenEaConfig {
    private static final String TAG = ObtarenEaConfig.class.getSimpleName();
    private String appKey;
    private EnvType envType = EnvType.ENV_ONLINE;
    private LogLevel LogLevelType = LogLevel.VERBOSE;
    private String mainPage;
    private String url;
    private String uploadUrl;


    public ObtarenEaConfig() {

        mainPage = "";
        // Left empty so that ConfigManager falls back to the address for the chosen environment.
        url = "";
        uploadUrl = "";
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public EnvType getEnvType() {
        return envType;
    }

    public void setEnvType(EnvType envType) {
        this.envType = envType;
    }

    public LogLevel getLogLevelType() {
        return LogLevelType;
    }

    public void setLogLevelType(LogLevel logLevelType) {
        LogLevelType = logLevelType;
    }

    public String getMainPage() {
        return mainPage;
    }

    public void setMainPage(String mainPage) {
        this.mainPage = mainPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUploadURL(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadURL() {
        return uploadUrl;
    }

    public enum LogLevel {
        /**
         * Numbers rise with severity, from NONE at 1 to ERROR at 6. The value is private, and this
         * class has no getter for it.
         */
        NONE(1), VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

        LogLevel(int i) {
            value = i;
        }

        private final int value;
    }

    public enum EnvType {
        /**
         * Selects DEV_URL in ConfigManager when no explicit URL is set.
         */
        ENV_DEV,
        /** 测试环境 */
        ENV_TEST,
        /** 正式环境 */
        ENV_ONLINE
    }

    /**
     * Passed to ObtarenEaManager.pushToken to say which push service a token came from.
     */
    public enum pushTokenType {
        TOKEN_TYPE_HUAWEI,
        TOKEN_TYPE_XIAOMI,
        TOKEN_TYPE_OPPO,
        TOKEN_TYPE_VIVO,
        TOKEN_TYPE_MEIZU,
        TOKEN_TYPE_JPUSH,
        TOKEN_TYPE_GETUI,
        TOKEN_TYPE_BAIDU,
        TOKEN_TYPE_ALIYUN,
        TOKEN_TYPE_XINGE
    }

    ;

    /**
     * Passed to ObtarenEaManager.pushTrack to say whether a push was received or clicked.
     */
    public enum PushEventType {
        PUSH_RECEIVE,
        PUSH_CLICK
    }

    ;

}
