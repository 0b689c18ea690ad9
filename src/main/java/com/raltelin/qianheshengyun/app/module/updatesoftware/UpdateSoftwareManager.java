/*
 * Downloads an APK update from a URL on a background thread, saves it under the app's files
 * directory, and launches the system installer on it. startDownApk resets the shared progress
 * counters, registers the notice manager as the second listener and starts upDateRunnable. The
 * runnable calls createFile and then downLoadUpdateFile, and reports completion only when the byte
 * count matches the server's content length. Progress goes to two DownLoaderSoftwareCallBack
 * listeners, and static helpers format percentages and sizes for display.
 */
package com.raltelin.qianheshengyun.app.module.updatesoftware;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;


public class UpdateSoftwareManager {
    private final static String TAG = "UpdateSoftwareManager";
    /**
     * Passed as the result argument of downLoadSizeChange: 1 for progress or success, 0 for
     * failure.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCESS = 1;

    private static String DOWNLOADER_FLODER_NAME = "com.dalsaza.android.huijiayou";
    private String url;
    private Context mContext;
    private static final String DownLoadFolder = DOWNLOADER_FLODER_NAME;
    private static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    private static final int KB_2_BYTE = 1024;
    private static final int MB_2_BYTE = KB_2_BYTE * KB_2_BYTE;

    private static final String DownLoadFileName = "dalsaza";
    /**
     * Lazily created singleton; it keeps the context of the first getInstance call for the rest of
     * the process.
     */
    private static UpdateSoftwareManager mUpdateSoftwareManager;
    /**
     * Caller-supplied listener; it must be set before startDownApk, because the download path
     * calls it without a null check.
     */
    private DownLoaderSoftwareCallBack mDownLoaderSoftwareCallBack;
    private DownLoaderSoftwareCallBack mCallBackForNotice;
    private File upDateDir = null;
    private File upDateFile = null;
    /**
     * Counters shared between the download thread and callers: updateTotalSize is the server's
     * Content-Length, totalSize is bytes written so far, and downLoadCount throttles notice
     * updates.
     */
    int updateTotalSize = 0;
    int downLoadCount = 0;
    long totalSize = 0;
    int currentSize = 0;

    public UpdateSoftwareManager(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static UpdateSoftwareManager getInstance(Context context) {
        if (mUpdateSoftwareManager == null) {
            synchronized (UpdateSoftwareManager.class) {
                if (mUpdateSoftwareManager == null) {
                    mUpdateSoftwareManager = new UpdateSoftwareManager(context);
                }
            }
        }

        return mUpdateSoftwareManager;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public DownLoaderSoftwareCallBack getmDownLoaderSoftwareCallBack() {
        return mDownLoaderSoftwareCallBack;
    }

    public void setmDownLoaderSoftwareCallBack(DownLoaderSoftwareCallBack mDownLoaderSoftwareCallBack) {
        this.mDownLoaderSoftwareCallBack = mDownLoaderSoftwareCallBack;
    }

    public DownLoaderSoftwareCallBack getCallBackForNotice() {
        return mCallBackForNotice;
    }

    public void setCallBackForNotice(DownLoaderSoftwareCallBack callBack) {
        this.mCallBackForNotice = callBack;
    }

    public interface DownLoaderSoftwareCallBack {


        public void downLoadSizeChange(int updateSize, int totalSize, int result);

        public void downLoadComplete(String filePath);
    }


    /**
     * Counters are reset before the thread starts so a new download does not inherit the byte
     * counts of a previous one.
     */
    public void startDownApk(String url) {
        updateTotalSize = 0;
        downLoadCount = 0;
        totalSize = 0;
        currentSize = 0;
        setUrl(url);
        UpdateSoftwareNoticeManager.getInstance(mContext).initNotice();
        setCallBackForNotice(UpdateSoftwareNoticeManager.getInstance(mContext));
        new Thread(new upDateRunnable()).start();
    }

    /**
     * Returns null when external storage is not mounted, and run then skips the download entirely;
     * otherwise it returns the fixed path dalsaza.apk, creating its folder if needed.
     */
    private File createFile() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            upDateDir = new File(mContext.getFilesDir(), DownLoadFolder);
            if (!upDateDir.exists()) {
                upDateDir.mkdirs();
            }
            upDateFile = new File(upDateDir.getPath(), DownLoadFileName + ".apk");
            return upDateFile;
        } else {
            return null;
        }

    }

    /**
     * True when the package manager can parse the file at the path as an APK; any exception is
     * logged and yields false.
     */
    public static boolean getUninatllApkInfo(Context context, String archiveFilePath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }


    /**
     * Reads the response in 4 KB chunks into saveFile, overwriting earlier contents, and adds each
     * chunk to totalSize. Errors inside the try are caught and reported to both listeners with
     * result 0, so the method returns the bytes written so far instead of throwing; only the
     * closes in finally can throw.
     */
    public long downLoadUpdateFile(String downLoadUrl, File saveFile) throws Exception {
        URL url = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            url = new URL(downLoadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            if (currentSize > 0) {
                urlConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
            }
            // Gives up after 5 s without a connection or 20 s without data.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(20000);
            int code = urlConnection.getResponseCode();
            Log.i("zhb_download_apk", "responseCode " + code);
            // Only a 200 response is downloaded; any other code is reported as a failure with
            // result 0.
            if (code == HttpURLConnection.HTTP_OK) {
                updateTotalSize = urlConnection.getContentLength();
                Log.i("zhb_download_apk", "updateTotalSize " + updateTotalSize);
                mDownLoaderSoftwareCallBack.downLoadSizeChange((int) totalSize, updateTotalSize, 1);
                mCallBackForNotice.downLoadSizeChange((int) totalSize, updateTotalSize, 1);
                is = urlConnection.getInputStream();
                fos = new FileOutputStream(saveFile, false);
                byte[] buf = new byte[1024 * 4];
                int readSize;
                while ((readSize = is.read(buf)) > 0) {
                    fos.write(buf, 0, readSize);
                    totalSize += readSize;
                    mDownLoaderSoftwareCallBack.downLoadSizeChange((int) totalSize, updateTotalSize, 1);
                    Log.i("zhb_download_apk", "updateChange " + (int) totalSize);
                    Log.i("zhb_download_apk", "totalSize " + totalSize + " updateTotalSize " + updateTotalSize);
                    // Notify the notification roughly once per percent of progress
                    if (downLoadCount == 0 || (int) (totalSize * 100 / updateTotalSize) - 1 > downLoadCount) {
                        downLoadCount += 1;
                        mCallBackForNotice.downLoadSizeChange((int) totalSize, updateTotalSize, 1);
                    } else {
                        // When the last chunk misses the throttle, the notice is still sent once
                        // all bytes have arrived, so the notification can reach 100%.
                        if (totalSize == updateTotalSize) {
                            Log.i("jdoe", "走到这了吗？" + "totalSize=" + totalSize + "updateTotalSize=" + updateTotalSize);
                            mCallBackForNotice.downLoadSizeChange((int) totalSize, updateTotalSize, 1);
                        }
                    }
                    is = urlConnection.getInputStream();
                }
            } else {
                mDownLoaderSoftwareCallBack.downLoadSizeChange((int) totalSize, updateTotalSize, 0);
                mCallBackForNotice.downLoadSizeChange((int) totalSize, updateTotalSize, 0);
            }
        } catch (Exception e) {
            mDownLoaderSoftwareCallBack.downLoadSizeChange((int) totalSize, updateTotalSize, 0);
            mCallBackForNotice.downLoadSizeChange((int) totalSize, updateTotalSize, 0);
            e.printStackTrace();
        } finally {
            // Cleanup runs on both success and failure paths.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;
    }

    /**
     * Returns false without launching anything unless the path names an existing, non-empty
     * regular file.
     */
    public boolean install(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File apkfile = new File(filePath);
        String type = "application/vnd.android.package-archive";
        Uri uri = null;

        if (apkfile.length() > 0L && apkfile.exists() && apkfile.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.hjy.android.app.fileprovider", apkfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.parse("file://" + filePath);
            }

            intent.setDataAndType(uri, type);
            // NEW_TASK allows launching when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent goes through the app's intent bus rather than mContext.startActivity.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(UpdateSoftwareManager.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
            return true;

        } else {
            return false;
        }

    }

    /**
     * Clamps to 0% for non-positive input and to 100% when progress exceeds the total; otherwise
     * it truncates, e.g. process 250 and total 1000 give "25%".
     */
    public static String getNotiPercent(long process, long total) {
        int percent;
        if (process <= 0 || total <= 0) {
            percent = 0;
        } else if (process > total) {
            percent = 100;
        } else {
            percent = (int) (((double) process / total) * 100);
        }
        StringBuilder sb = new StringBuilder(16);
        sb.append(percent);
        sb.append("%");
        return sb.toString();
    }

    /**
     * Uses 1024-based units with up to two decimals, e.g. 1536 gives "1.5K", 1572864 gives "1.5M",
     * 512 gives "512B", and non-positive sizes give "0M".
     */
    public static CharSequence getAppSize(long size) {
        if (size <= 0) {
            return "0M";
        } else if (size >= MB_2_BYTE) {
            StringBuilder sb = new StringBuilder(16);
            sb.append(DOUBLE_DECIMAL_FORMAT.format((double) size / MB_2_BYTE));
            sb.append("M");
            return sb;
        } else if (size >= KB_2_BYTE) {
            StringBuilder sb = new StringBuilder(16);
            sb.append(DOUBLE_DECIMAL_FORMAT.format((double) size / KB_2_BYTE));
            sb.append("K");
            return sb;
        } else {
            return size + "B";
        }
    }

    /**
     * Inner class so it can use the manager's url, listeners and counters directly.
     */
    public class upDateRunnable implements Runnable {

        @Override
        public void run() {
            try {
                if (createFile() != null) {
                    long result = downLoadUpdateFile(getUrl(), createFile());
                    Log.i("zhb_download_apk", "is downLoad complete " + " " + (result == updateTotalSize));
                    // Success requires at least one byte and an exact match with the server's
                    // Content-Length; then both listeners get the file path and the counters
                    // return to zero.
                    if (result > 0 && result == updateTotalSize) {
                        mCallBackForNotice.downLoadSizeChange((int) result, updateTotalSize, 1);
                        mDownLoaderSoftwareCallBack.downLoadComplete(upDateFile.getAbsolutePath());
                        mCallBackForNotice.downLoadComplete(upDateFile.getAbsolutePath());
                        updateTotalSize = 0;
                        downLoadCount = 0;
                        totalSize = 0;
                        currentSize = 0;
                    } else {
                        // A short or empty download, for example one broken off mid-stream, is
                        // reported to both listeners as a failure.
                        mDownLoaderSoftwareCallBack.downLoadSizeChange((int) totalSize, updateTotalSize, 0);
                        mCallBackForNotice.downLoadSizeChange((int) totalSize, updateTotalSize, 0);
                    }
                }
            } catch (Exception e) {
                // Exceptions here, such as a failing close in downLoadUpdateFile, are only logged
                // and don't reach either listener from this block.
                e.printStackTrace();
            }
        }
    }

}
