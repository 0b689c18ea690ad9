package com.qiyukf.unicorn.api.event;

/** Stand-in for the Qiyu customer-service SDK's event answer (com.qiyukf.unicorn), not served. */
public interface EventCallback<T> {

    void onProcessEventSuccess(T event);

    void onInterceptEvent();
}
