package com.raltelin.qianheshengyun.app.module.videorecord.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @des 短视频下载：后台线程把视频存到 应用外部目录/Movies/视频编号.mp4，按百分比回调进度
 */
public class FileDownloadUtil {

    public interface ProgressListener {
        void progressChanged(int downloadProgress);

        void downloadComplete(File file);

        void downloadFail();
    }

    /**
     * The listener is called on the download thread, never the main thread; post to it before
     * touching views. An existing file with the same name is overwritten.
     */
    public static void downloadFile(final String url, Context context, final String fileName, final ProgressListener listener) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            // Falls back to app-internal storage when external storage is unavailable.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        final File target = new File(dir, fileName + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    target.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any answer other than 200 fails before the target file is opened.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.downloadFail();
                        return;
                    }
                    // -1 when the server sends no length.
                    long total = connection.getContentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Worked in long, so done * 100 cannot overflow: 5,000,000 of
                            // 20,000,000 bytes gives 25. With an unknown length it stays 0
                            // throughout.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Reported only when it changes, so at most 101 calls.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.progressChanged(progress);
                            }
                        }
                    }
                    listener.downloadComplete(target);
                } catch (Exception e) {
                    // The partly written file is removed, so a failed download leaves no file
                    // behind.
                    target.delete();
                    listener.downloadFail();
                }
            }
        }).start();
    }
}
