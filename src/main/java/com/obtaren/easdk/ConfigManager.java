/*
 * Holds one shared, lazily created instance with the SDK's ObtarenEaConfig and a map of push
 * tokens keyed by token type. getHttpUrl picks the server base address: an explicitly configured
 * URL wins after trimming and dropping one trailing slash. Otherwise the address is chosen from
 * the config's environment type.
 */
package com.obtaren.easdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置管理类，单例模式
 */

public class ConfigManager {
    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * Starts as a default config with an empty URL and the online environment, so getHttpUrl
     * returns ONLINE_URL and getAppID returns null until a config is set.
     */
    private ObtarenEaConfig obtarenEaConfig;
    // 正式环境
    private final static String ONLINE_URL = "https://ea.obtaren.cn:8088";
    // 测试环境
    private final static String TEST_URL = "https://eatest.obtaren.cn:28088";
    // 开发环境
    private final static String DEV_URL = "https://eadev.obtaren.cn:38088";
    /**
     * A plain HashMap; setPushToken replaces it as a whole, and setPushTokenItem requires it to be
     * non-null.
     */
    private Map<String, String> pushToken;
    private static ConfigManager sInstance;

    private ConfigManager() {
        obtarenEaConfig = new ObtarenEaConfig();
        pushToken = new HashMap<>();

    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * do not both construct an instance.
     */
    public static ConfigManager getsInstance() {
        if (null == sInstance) {
            synchronized (ConfigManager.class) {
                if (null == sInstance) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    public ObtarenEaConfig getObtarenEaConfig() {
        return obtarenEaConfig;
    }

    public void setObtarenEaConfig(ObtarenEaConfig obtarenEaConfig) {
        this.obtarenEaConfig = obtarenEaConfig;
    }

    public String getAppID() {
        return obtarenEaConfig.getAppKey();
    }

    public String getHttpUrl() {
        // A null URL, or one that is only whitespace, falls through to the environment choice.
        if (obtarenEaConfig.getUrl() != null && obtarenEaConfig.getUrl().trim().length() > 0) {
            String httpUrl = obtarenEaConfig.getUrl().trim();
            // Only the last character is checked, so ".../api/" becomes ".../api" and a URL ending
            // in "//" keeps one slash.
            String url = httpUrl.substring(httpUrl.length() - 1);
            if (url.equals("/")) {
                httpUrl = httpUrl.substring(0, httpUrl.length() - 1);
            }
            return httpUrl;
        } else {
            //未指定地址时，根据所选环境确定
            if ((obtarenEaConfig.getEnvType()) == ObtarenEaConfig.EnvType.ENV_DEV) {
                return DEV_URL;
            } else if ((obtarenEaConfig.getEnvType()) == ObtarenEaConfig.EnvType.ENV_TEST) {
                return TEST_URL;
            } else {
                return ONLINE_URL;
            }
        }

    }

    public Map<String, String> getPushToken() {
        return pushToken;
    }

    public void setPushToken(Map<String, String> pushToken) {
        this.pushToken = pushToken;
    }

    public void setPushTokenItem(String tokenType,String token) {
        this.pushToken.put(tokenType,token);
    }
}
