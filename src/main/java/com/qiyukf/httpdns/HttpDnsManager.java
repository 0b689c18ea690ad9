package com.qiyukf.httpdns;

import com.qiyukf.httpdns.config.HttpDnsConfig;

/**
 * 持有 httpdns 的配置
 */
public final class HttpDnsManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    /**
     * Starts with a default config. setConfig replaces the whole object, and a null argument is
     * stored as it is.
     */
    private HttpDnsConfig config = new HttpDnsConfig();

    private HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    public HttpDnsConfig getConfig() {
        return config;
    }

    public void setConfig(HttpDnsConfig config) {
        this.config = config;
    }
}
