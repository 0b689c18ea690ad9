package com.qiyukf.httpdns.config;

import com.qiyukf.httpdns.http.HttpEntityProvider;

/**
 * httpdns 配置：请求超时（毫秒）和可选的结果提供者
 */
public class HttpDnsConfig {

    /**
     * The default is 12000 ms, which is 12 seconds. setTimeout stores any value as given, without
     * a range check.
     */
    private int timeout = 12000;
    /**
     * Null by default.
     */
    private HttpEntityProvider httpEntityProvider;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public HttpEntityProvider getHttpEntityProvider() {
        return httpEntityProvider;
    }

    public void setHttpEntityProvider(HttpEntityProvider httpEntityProvider) {
        this.httpEntityProvider = httpEntityProvider;
    }
}
