package com.qiyukf.nimlib.sdk;

import android.app.Activity;

/** Stand-in for the Qiyu SDK's notification settings (com.qiyukf.nimlib), not served. */
public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public String customTitleWhenTeamNameEmpty;
    public Class<? extends Activity> notificationEntrance;
}
