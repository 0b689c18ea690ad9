package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu push (com.baidu.android.pushservice), which the registry does not serve. This
 * device has no Baidu push service, so there is no work to resume or stop.
 */
public class PushManager {

    public static void resumeWork(Context context) {
    }

    public static void stopWork(Context context) {
    }
}
