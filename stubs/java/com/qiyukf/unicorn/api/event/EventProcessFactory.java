package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu customer-service SDK's event factory (com.qiyukf.unicorn), not served. */
public interface EventProcessFactory {

    UnicornEventBase eventOf(int eventType);
}
