package com.qiyukf.httpdns.model;

/**
 * 域名解析使用的网络栈；FAILED 表示已降级到不再请求
 */
public enum IpStack {
    /**
     * getDescription gives the text that activate logs. toString still gives the constant name.
     */
    DOMAIN("域名"),
    IPV4("IPv4"),
    IPV6("IPv6"),
    IP_DUAL_STACK("IPv4/IPv6 双栈"),
    FAILED("失败");

    private final String description;

    IpStack(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
