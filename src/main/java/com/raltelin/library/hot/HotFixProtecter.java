package com.raltelin.library.hot;

import android.os.Environment;

import com.dalsaza.libs.core.download.DownLoadListener;
import com.dalsaza.libs.core.download.DownLoadManager;
import com.dalsaza.libs.core.download.DownLoadTask;
import com.dalsaza.libs.core.utils.LogUtils;

import java.io.File;
import java.util.Map;

/**
 * 热修复补丁的下载：hotfixMap 的每个值是一个补丁地址，下载到外部存储的 dir 目录。
 * 加载补丁需要补丁引擎，本构建中没有，下载成功后只记录补丁文件的位置。
 */
public class HotFixProtecter {

    private static final String TAG = "HotFixProtecter";
    private static final HotFixProtecter INSTANCE = new HotFixProtecter();

    public static HotFixProtecter getInstance() {
        return INSTANCE;
    }

    /**
     * A null map does nothing. Each URL serves as both task id and download URL. All patches go
     * into the same directory.
     */
    public void downloadHotfix(Map<String, String> hotfixMap, String dir, DownLoadListener listener) {
        if (hotfixMap == null) {
            return;
        }
        for (String url : hotfixMap.values()) {
            DownLoadTask task = new DownLoadTask();
            task.setId(url);
            task.setUrl(url);
            task.setDlSavePath(getDir(dir).getAbsolutePath());
            DownLoadManager.getInstance().addDLTask(task, listener);
        }
    }

    /**
     * Rebuilds a task with the same URL and save path so that getTargetFile resolves to the file
     * the download wrote. dir must match the value passed to downloadHotfix.
     */
    public void onHotfixDownSuccess(String url, String dir) {
        DownLoadTask task = new DownLoadTask();
        task.setUrl(url);
        task.setDlSavePath(getDir(dir).getAbsolutePath());
        LogUtils.i(TAG, "patch downloaded: " + DownLoadManager.getTargetFile(task));
    }

    /**
     * dir is relative to the external storage root.
     */
    private static File getDir(String dir) {
        return new File(Environment.getExternalStorageDirectory(), dir);
    }
}
