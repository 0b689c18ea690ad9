package com.qiyukf.unicorn.api.event.entry;

/** Stand-in for the Qiyu customer-service SDK's connection result (com.qiyukf.unicorn), not served. */
public class ConnectionStaffResultEntry {

    private final int code;

    public ConnectionStaffResultEntry(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
