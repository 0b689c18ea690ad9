package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for UGCKit's BackgroundTasks (com.tencent.qcloud.ugckit), never published: runs work on the main thread. */
public class BackgroundTasks {

    private static final BackgroundTasks INSTANCE = new BackgroundTasks();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
