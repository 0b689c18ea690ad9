/*
 * Manages a splash image that is cached on external storage under two file names. The instance
 * setImageRes uses its two flags to decide whether to delete the cached copy, show it, or load the
 * image from the network, and it stores the completion callback in a field. When an image loader
 * calls this class's own listener methods, a completed load notifies that callback and is saved as
 * the second file, which setImageRes decodes on later calls. A failed load deletes that file. The
 * static downloadFile fetches a URL on a new thread into the first file name.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.cachefile.CacheFileManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SplashImageDisplayUtil extends SimpleImageLoadingListener {
    /**
     * The file constants below are computed from this once, at class load, so reassigning it later
     * does not move them.
     */
    public static String path = Environment.getExternalStorageDirectory()
            + "/pcdlist/system_hjyimg/";
    private static final File DIR_PATH = new File(path);
    private static final String SPLASH_PICTURE_ONE = "splash_imgfirst";
    private static final String SPLASH_PICTURE_TWO = "splash_imgsecond";
    private static final String URL_FIRST = path + SPLASH_PICTURE_ONE;
    private static final String URL_SECOND = path + SPLASH_PICTURE_TWO;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The static setImageRes is called with an empty URL and showOld false, so each of these
        // callbacks only resets the view to the bundled splash drawable.
        setImageRes((ImageView) view, "", R.drawable.splash, false);
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        setImageRes((ImageView) view, "", R.drawable.splash, false);
        super.onLoadingCancelled(imageUri, view);
        Log.d("data===", "加载图片失败");
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        setImageRes((ImageView) view, "", R.drawable.splash, false);
        // 此处加载失败需要删掉新图片，显示旧图片
        CacheFileManager.getInstance().deleteFile(new File(URL_SECOND));
        super.onLoadingFailed(imageUri, view, failReason);
        Log.d("data===", "加载图片失败");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // loadInterface is set only at the end of the instance setImageRes, so the callback fires
        // only if that method ran first. The bitmap then replaces the second file, which is the
        // file decoded next time.
        if (loadInterface != null) {
            loadInterface.loadComplete();
        }
        SaveQRCodeUtils.saveBitmapToSD(loadedImage, SPLASH_PICTURE_TWO,
                DIR_PATH.toString());
    }

    // 创建系统自己下载的文件夹
    private static void createFile() {
        File file = new File(DIR_PATH.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 下载广告图片存放到本地
     */
    public static void downloadFile(final String url) {
        // The folder is created on the calling thread before the download thread starts, so the
        // output file's parent exists when the file is opened.
        createFile();
        new Thread() {
            public void run() {
                InputStream is = null;
                BufferedOutputStream bos = null;
                try {
                    URL myfileurl = new URL(url);
                    URLConnection conn = myfileurl.openConnection();
                    // Connect and read each time out after 3 seconds; the body is streamed in 1 KB
                    // reads, and any failure is only printed.
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.connect();
                    is = conn.getInputStream();
                    bos = new BufferedOutputStream(new FileOutputStream(
                            new File(DIR_PATH.toString(), SPLASH_PICTURE_ONE)),
                            2048);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }.start();
    }

    public static void setImageRes(final ImageView imgView,
                                   final String imageUrl, final int defRes,
                                   final boolean showOld) {
        if (imgView == null) {
            return;
        }
        imgView.setImageResource(defRes);
        // A download happens only when showOld is true and the URL is non-empty; the default
        // resource is set first in every case.
        if (showOld) {
            if (!TextUtils.isEmpty(imageUrl)) {
                downloadFile(imageUrl);
            }
        }
    }

    /**
     * Written by the instance setImageRes and read by onLoadingComplete; it is null until
     * setImageRes has run.
     */
    private LoadImageComplete loadInterface;

    public interface LoadImageComplete {
        void loadComplete();
        void loadFail();
    }

    /**
     * 启动页图片的展示
     *
     * @param imgView          图片控件
     * @param imageUrl         图片地址URL
     * @param showOld          是否应该删除上次保存的网络图片
     * @param showOldImage     为true时删除上次下载的网络图片，否则展示已保存的网络图片
     * @param loadImageComplete
     */
    public void setImageRes(final ImageView imgView,
                            final String imageUrl, final boolean showOld, final boolean showOldImage,
                            final LoadImageComplete loadImageComplete,
                            final Context context) {
        // Decoded before the flags are checked, so it holds the previously cached image even in
        // branches that then delete the file.
        final Bitmap imgBitmap = SaveQRCodeUtils.getLoacalBitmap(URL_SECOND);
        // Passes the network load's outcome on, in both branches below that load from imageUrl;
        // loadImageComplete may be null.
        final ImageLoadListener loadListener = new ImageLoadListener() {

            @Override
            public void onLoadingFailed(String imageUri, Object view, String failReason) {
                if (loadImageComplete != null) {
                    loadImageComplete.loadFail();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
                if (loadImageComplete != null) {
                    loadImageComplete.loadComplete();
                }
            }
        };
        // If showOld is true, the cache is deleted and imageUrl is loaded when given. If only
        // showOldImage is true, the cache is deleted and nothing is loaded. If both are false, a
        // cached bitmap is shown and the callback is told at once; otherwise imageUrl is loaded
        // when a context exists.
        if (showOld) {
            // 直接删除保存的上次网络加载的图片的名称
            CacheFileManager.getInstance().deleteFile(new File(URL_SECOND));
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoadManager.getInstance().getFrame()
                        .loadImage((Activity) context, imageUrl,
                                imgView,
                                R.color.color_background,
                                loadListener
                        );
            }
        } else {
            if (showOldImage) {
                // 删除上次已经下载的网络图片
                CacheFileManager.getInstance().deleteFile(new File(URL_SECOND));
            } else {
                // 不用删除旧的图片，有已保存的图片时直接显示
                if (imgBitmap != null) {
                    imgView.setImageBitmap(imgBitmap);
                    if (loadImageComplete != null) {
                        loadImageComplete.loadComplete();
                    }
                } else {
                    if (!TextUtils.isEmpty(imageUrl) && context!=null) {
                        ImageLoadManager.getInstance().getFrame()
                                .loadImage((Activity) context, imageUrl,
                                        imgView,
                                        R.color.color_background,
                                        loadListener
                                );
                    }
                }
            }
        }
        loadInterface = loadImageComplete;
    }
}
