package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

/** Stand-in for the Qiyu customer-service SDK's permission request (com.qiyukf.unicorn), not served. */
public class RequestPermissionEventEntry {

    private final List<String> permissionList;

    public RequestPermissionEventEntry(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }
}
