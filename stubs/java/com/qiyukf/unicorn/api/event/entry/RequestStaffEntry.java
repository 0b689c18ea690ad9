package com.qiyukf.unicorn.api.event.entry;

/** Stand-in for the Qiyu customer-service SDK's staff request (com.qiyukf.unicorn), not served. */
public class RequestStaffEntry {
}
