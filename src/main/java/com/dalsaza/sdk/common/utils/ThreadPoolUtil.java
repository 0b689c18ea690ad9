/*
 * Runs submitted tasks on one cached thread pool that is created on first use and shared by all
 * callers.
 */
package com.dalsaza.sdk.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static ExecutorService pool = null;

    /**
     * 线程池的开启
     * @param runnable
     */
    public static synchronized void start(Runnable runnable) {
        // Synchronization on the class makes sure that concurrent first calls create only one
        // pool.
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
        pool.submit(runnable);
    }
}
