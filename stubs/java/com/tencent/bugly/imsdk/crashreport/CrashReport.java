package com.tencent.bugly.imsdk.crashreport;

/**
 * Stand-in for the Bugly crash reporter bundled with Tencent's IM SDK (com.tencent.bugly.imsdk),
 * which the registry does not serve: crash reports are not sent from this device, so the user id
 * is only kept.
 */
public class CrashReport {

    private static String sUserId;

    public static void setUserId(String userId) {
        sUserId = userId;
    }
}
