/*
 * Downloads a hot-fix configuration file, checks its MD5 and passes the parsed content to
 * HotHandlerManager. downLoadHot sets up the download library with the save directory from
 * FilePathUtils. On success it compares the digest of cache.json with the expected value, stores
 * that value through HotSpUtils and calls handlerHotFile. handlerHotFile reads cache.json on a
 * background thread, which fills the shared hotInfo field and posts message 1 to a Handler. The
 * Handler either runs HotHandlerManager or reports failure to the listener, and each failed,
 * paused, canceled or mismatched download also ends in unDownLoadHotFile.
 */
package com.raltelin.library.hot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalsaza.libs.core.download.DownLoadConfig;
import com.dalsaza.libs.core.download.DownLoadListener;
import com.dalsaza.libs.core.download.DownLoadManager;
import com.dalsaza.libs.core.download.DownLoadTask;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.handle.HotHandlerManager;
import com.raltelin.library.hot.inter.HotListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class HotFileManager {

    private static final String TAG = HotFileManager.class.getSimpleName();
    private static HotFileManager instance;

    /**
     * Application context rather than the caller's, so keeping it in the long-lived singleton does
     * not hold on to an activity.
     */
    private Context mContext;

    /**
     * Double-checked locking creates one shared instance, so the context, listener and parsed info
     * fields are shared by every caller.
     */
    public static HotFileManager getInstance(){
        if (instance == null){
            synchronized (HotFileManager.class){
                if (instance == null){
                    instance = new HotFileManager();
                }
            }
        }
        return instance;
    }

    private HotFileManager(){}



    /**
     * 下载热修复配置文件，成功后记录md5并处理配置文件
     * @param url 下载地址
     * @param md5 配置文件的md5
     */
    public void downLoadHot(Context context, String url, final String md5, final HotListener hotListener){
        this.mContext = context.getApplicationContext();
        DownLoadConfig config = new DownLoadConfig.Builder()
                .setDLSavePath(FilePathUtils.getSavePath(context))//下载文件保存路径
                .setReTryTimes(0)//下载失败时重试次数
                .build();
        // The shared download manager is re-initialized with this config on every call; a retry
        // count of 0 means a single failure goes straight to onDownLoadFailed.
        DownLoadManager.getInstance().init(config);
        DownLoadTask task = new DownLoadTask();
        task.setDlSavePath(FilePathUtils.getSavePath(context));
        task.setUrl(url);
        // The URL doubles as the task id, so requests for the same URL get the same id.
        task.setId(url);
        DownLoadManager.getInstance().addDLTask(task, new DownLoadListener() {
            @Override
            public void onDownLoadStart(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "开始下载");
            }

            @Override
            public void onDownLoadUpdated(DownLoadTask downLoadTask, long finishedSize, long trafficSpeed) {
                LogUtils.i(TAG, "下载进度onDownLoadUpdated finishedSize="+finishedSize+"   trafficSpeed="+trafficSpeed);
            }

            @Override
            public void onDownLoadPaused(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "下载暂停onDownLoadPaused");
                // A pause is reported to the listener as a failed fetch, even though
                // onDownLoadResumed only logs if the task later continues.
                hotListener.unDownLoadHotFile();
            }

            @Override
            public void onDownLoadResumed(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "继续下载onDownLoadResumed");
            }

            @Override
            public void onDownLoadSuccessed(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "下载成功onDownLoadSuccessed");
                // The check expects the download to be stored as cache.json in the save directory,
                // the same name handlerHotFile reads.
                File downloaded = new File(FilePathUtils.getSavePath(context), "cache.json");
                String fileMd5 = fileMd5(downloaded);
                // Rejects when the expected md5 is empty, the file is missing or unreadable
                // (digest null), or the trimmed expected value differs ignoring case; deleting the
                // file stops a later handlerHotFile call from parsing it.
                if (TextUtils.isEmpty(md5) || fileMd5 == null || !md5.trim().equalsIgnoreCase(fileMd5)){
                    LogUtils.i(TAG, "md5不匹配");
                    if (downloaded.exists()){
                        downloaded.delete();
                    }
                    hotListener.unDownLoadHotFile();
                    return;
                }
                // The md5 is recorded before parsing, so it stays saved even when the JSON later
                // produces no HotInfo.
                HotSpUtils.saveData(context, HotSpUtils.HotFileMD5Key, md5);
                hotListener.downLoadSucceedHotFile();
                // The listener hears downLoadSucceedHotFile first; if parsing yields no HotInfo it
                // then also gets unDownLoadHotFile from the Handler.
                handlerHotFile(context, hotListener);
            }

            @Override
            public void onDownLoadCanceled(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "下载取消onDownLoadCanceled");
                hotListener.unDownLoadHotFile();
            }

            @Override
            public void onDownLoadFailed(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "下载失败onDownLoadFailed");
                hotListener.unDownLoadHotFile();
            }

            @Override
            public void onDownLoadRetry(DownLoadTask downLoadTask) {
                LogUtils.i(TAG, "onDownLoadRetry");
            }
        });
    }


    /**
     * Returns the lowercase hex MD5 of the file, or null when the file is null, missing or reading
     * throws; the file is read in 8192-byte chunks so it is never loaded whole.
     */
    private static String fileMd5(File file){
        if (file == null || !file.exists()){
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] b = new byte[8192];
            int len;
            while ((len = in.read(b)) != -1){
                digest.update(b, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte x : digest.digest()){
                // Masking to 0..255 keeps each byte at two hex digits, e.g. byte -1 becomes 255
                // and prints as ff; the 16 digest bytes give 32 characters.
                sb.append(String.format(Locale.US, "%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Written by the reader thread and read by the Handler after message 1 arrives.
     */
    private HotInfo hotInfo;
    /**
     * 配置修复文件处理
     */
    public void handlerHotFile(Context context, final HotListener mHotListener){
        this.mContext = context.getApplicationContext();
        // The context and listener live in the singleton because the Handler reads them later; a
        // second call overwrites those of one still pending.
        this.mHotListener = mHotListener;
        String savePath = FilePathUtils.getSavePath(context);
        File file = new File(savePath, "cache.json");
        // Without a cached file the method returns quietly and the listener gets no callback.
        if (!file.exists()){
            return;
        }
        ReadThread readThread = new ReadThread();
        readThread.setPath(savePath);
        new Thread(readThread, "ReadThread").start();
    }

    //读取cache.json线程
    private class ReadThread implements Runnable{
        /**
         * Directory that holds cache.json, set by handlerHotFile before the thread starts.
         */
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            File file=new File(path, "cache.json");
            InputStream in=null;
            StringBuffer txtContent=new StringBuffer();
            byte[] b=new byte[8192];
            int len;
            try{
                in=new FileInputStream(file);
                while((len=in.read(b))!=-1){
                    txtContent.append(new String(b, 0, len));
                }
            }catch(Exception e){
                // A read error keeps whatever was appended before it, so parsing may still run on
                // partial text.
                e.printStackTrace();
            }finally{
                try {
                    if (in != null) {
                        in.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // An empty or unreadable file skips parsing and posting, so neither listener callback
            // fires.
            if (!TextUtils.isEmpty(txtContent)){
                LogUtils.i(TAG, "txtContent.toString()="+txtContent.toString().trim());
                hotInfo = JsonParseUtils.json2Obj(txtContent.toString().trim(), HotInfo.class);
                // Sent only after hotInfo is assigned, so handleMessage sees the new value.
                handler.sendEmptyMessage(1);
            }
        }
    }



    private HotListener mHotListener;
    /**
     * The no-argument constructor binds to the Looper of the thread that builds the singleton, so
     * the first getInstance call must come from a thread with a Looper and messages are handled
     * there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A null hotInfo means the JSON did not map to a HotInfo, which is reported as
                    // a failed fetch.
                    if (hotInfo != null){
                        HotHandlerManager.getInstance().handler(mContext, hotInfo, mHotListener);
                    }else {
                        if (mHotListener != null){
                            mHotListener.unDownLoadHotFile();
                        }
                    }
                    break;
            }
        }
    };

}
