package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's unread listener (com.qiyukf.unicorn), not served. */
public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
