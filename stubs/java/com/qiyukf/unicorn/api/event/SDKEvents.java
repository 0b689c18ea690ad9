package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu customer-service SDK's event hooks (com.qiyukf.unicorn), not served. */
public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
