package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's user info (com.qiyukf.unicorn), not served. */
public class YSFUserInfo {
    public String userId;
    public String data;
}
