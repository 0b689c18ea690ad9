/*
 * Provides one process-wide background thread named "EA_WORK" whose Handler runs posted tasks in
 * order; the thread starts as soon as the class is loaded.
 */
package com.obtaren.easdk.util;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadUtils {
    private static final String TAG = "ThreadUtils";

    private static ThreadUtils sThreadUtils = new ThreadUtils();

    private HandlerThread mHandleThread = new HandlerThread("EA_WORK");

    private Handler mHandler;

    private ThreadUtils() {
        init();
    }

    public static ThreadUtils getInstance() {
        return sThreadUtils;
    }

    public void init() {
        mHandleThread.start();
        mHandler = new Handler(mHandleThread.getLooper());
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayTime) {
        mHandler.postDelayed(runnable, delayTime);
    }

    /**
     * After quitSafely, tasks already due still run and later posts are not run; init cannot
     * restart the thread, since starting the same HandlerThread twice throws
     * IllegalThreadStateException.
     */
    public void release() {
        mHandleThread.quitSafely();
    }
}
