/*
 * Reports free and total byte counts for the internal data partition and for primary external
 * storage. Each count comes from opening a StatFs on the directory and multiplying its block size
 * by a block count. The external methods first check that the storage state is MEDIA_MOUNTED and
 * throw a RuntimeException otherwise, so callers should test externalMemoryAvailable before
 * calling them. hasAcailMemory compares free internal space against a fixed threshold.
 */
package com.dalsaza.libs.core.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemoryManager {

    private static final String TAG = "MemoryManager";

    // 限制使用内存，可以根据裤机型进行修改
    private static final int MAXMEMORY = 200 * 1024 * 1024;

    /**
     * 检测内部的剩余空间是否满足要求
     *
     * @return
     */
    public static boolean hasAcailMemory() {
        // True when free internal bytes reach at least 200 * 1024 * 1024 = 209,715,200; with
        // 4096-byte blocks that means 51,200 or more available blocks.
        return getAvailableInternalMemorySize() >= MAXMEMORY;
    }

    /**
     * 内部可用空间
     *
     * @return
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are held as long, so the product does not overflow int on partitions larger
        // than 2 GB.
        return availableBlocks * blockSize;
    }

    /**
     * 内部内存总空间
     *
     * @return
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 外部（sdcard）可用内存空间
     *
     * @return
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            throw new RuntimeException("Don't have sdcard.");
        }
    }

    /**
     * 外部内存总可用空间
     *
     * @return
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            throw new RuntimeException("Don't have sdcard.");
        }
    }

    /**
     * 检查外部内存是否可用
     *
     * @return
     */
    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
