package com.lidroid.xutils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), which the registry does not serve: its
 * caches. Nothing is loaded through it, so the memory cache is always empty; the disk cache is the
 * folder "xBitmapCache" in the app's cache directory, which clearing deletes.
 */
public class BitmapUtils {

    private final File diskCacheDir;

    public BitmapUtils(Context context) {
        diskCacheDir = new File(context.getCacheDir(), "xBitmapCache");
    }

    public void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    public void clearMemoryCache() {
    }

    public void clearDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
