package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's chat look (com.qiyukf.unicorn), not served. */
public class UICustomization {
    public String rightAvatar;
    public boolean titleCenter;
}
