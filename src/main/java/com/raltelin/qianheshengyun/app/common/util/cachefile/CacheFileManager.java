package com.raltelin.qianheshengyun.app.common.util.cachefile;

import android.content.Context;

import com.dalsaza.libs.core.utils.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 把接口返回的对象以 JSON 存进应用文件目录，下次启动先读缓存
 */
public class CacheFileManager {

    private static final String TAG = "CacheFileManager";
    private static final String DIR = "objcache";
    private static CacheFileManager instance;
    private final Gson gson = new Gson();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CacheFileManager getInstance() {
        if (instance == null) {
            instance = new CacheFileManager();
        }
        return instance;
    }

    /**
     * name is a plain file name inside objcache. If mkdirs fails, the later open throws and is
     * logged.
     */
    private File fileOf(String name, Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public void setObjToFile(Object object, String name, Context context) {
        if (object == null || context == null) {
            return;
        }
        // FileOutputStream truncates any old file. A write that stops midway leaves partial JSON,
        // which the reader turns into null.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileOf(name, context)), StandardCharsets.UTF_8)) {
            gson.toJson(object, writer);
        } catch (IOException e) {
            LogUtils.e(TAG, "save " + name + " failed: " + e.getMessage());
        }
    }

    /** 没有缓存或读不出时返回 null */
    public <T> T getObjFromfile(String name, Class<T> clazz, Context context) {
        if (context == null) {
            return null;
        }
        File file = fileOf(name, context);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Every exception is caught, so malformed or outdated JSON gives null. Gson returns
            // null for an empty file.
            return gson.fromJson(reader, clazz);
        } catch (Exception e) {
            LogUtils.e(TAG, "read " + name + " failed: " + e.getMessage());
            return null;
        }
    }

    /** 删除文件或整个目录 */
    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // Children go first, because File.delete fails on a non-empty directory.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result reflects only the top file or directory; failures on children are not
        // reported.
        return file.delete();
    }
}
