package com.qiyukf.unicorn.api.event;

import android.content.Context;

/** Stand-in for the Qiyu customer-service SDK's event handler (com.qiyukf.unicorn), not served. */
public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);
}
