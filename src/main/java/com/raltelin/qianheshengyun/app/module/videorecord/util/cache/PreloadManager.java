package com.raltelin.qianheshengyun.app.module.videorecord.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * @des 短视频预加载：列表绑定一页就把它的视频下载到缓存目录，划走就取消；
 * 播放时已下载完的视频直接播本地文件，否则播网络地址
 */
public class PreloadManager {

    private static final String TAG = "PreloadManager";
    private static PreloadManager sInstance;

    private final File mCacheDir;
    /**
     * One thread, so downloads run one at a time in the order they were added.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> mTasks = new HashMap<>();

    /**
     * Uses the application context, so the singleton does not hold on to a screen.
     */
    private PreloadManager(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    public synchronized void addPreloadTask(final String url, int position) {
        // Skipped when the url is empty, already queued, or already fully cached; position is only
        // logged.
        if (TextUtils.isEmpty(url) || mTasks.containsKey(url) || cacheFile(url).exists()) {
            return;
        }
        LogUtils.i(TAG, "preload " + position + " " + url);
        mTasks.put(url, mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }));
    }

    public synchronized void removePreloadTask(String url) {
        Future<?> task = mTasks.remove(url);
        if (task != null) {
            // Interrupts a running download, which stops at its next chunk; a queued one never
            // starts.
            task.cancel(true);
        }
    }

    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File file = cacheFile(url);
        // Only a finished download has the .mp4 name, so a partial file is never played.
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        // Named by the url's hash in hex; a hash of -1 gives ffffffff.mp4.
        return new File(mCacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    private void download(String url) {
        File part = new File(mCacheDir, Integer.toHexString(url.hashCode()) + ".part");
        try {
            mCacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.i(TAG, "preload failed " + connection.getResponseCode() + " " + url);
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                }
            }
            // After this rename getPlayUrl can see the file, and only once all bytes are written.
            part.renameTo(cacheFile(url));
        } catch (Exception e) {
            LogUtils.i(TAG, "preload failed " + url + " " + e);
        } finally {
            // Removes whatever an interrupted or failed download left behind; after a successful
            // rename there is nothing left to delete.
            part.delete();
            synchronized (this) {
                mTasks.remove(url);
            }
        }
    }
}
