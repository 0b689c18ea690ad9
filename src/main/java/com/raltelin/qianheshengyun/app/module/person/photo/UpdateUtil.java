package com.raltelin.qianheshengyun.app.module.person.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.constants.ServiceConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：把本地图片（路径或 Bitmap）逐张以 multipart 传到图片服务器（ServiceConfig.BASE_URL + "upload"），
 * 服务器返回 {"resultCode":1,"url":"..."}。回调在主线程：onBegin、每张之后 onProgress、
 * 出错 onError（并 onUpdateComplate(已传地址, false)），全部成功 onUpdateComplate(地址, true)。
 */
public class UpdateUtil {

    private static final String TAG = "UpdateUtil";
    public static final String UPLOAD_URL = ServiceConfig.BASE_URL + "upload";
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private static UpdateUtil sInstance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static abstract class ImageUpdateListener {
        public void onBegin() {
        }

        public void onProgress(int curNum, int total) {
        }

        public void onError(String msg) {
        }

        public abstract void onUpdateComplate(List<String> urlList, boolean success);
    }

    /**
     * Created lazily under the class lock, so all callers share one OkHttpClient and one
     * main-thread handler.
     */
    public static synchronized UpdateUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateUtil();
        }
        return sInstance;
    }

    public void updateImages(Bitmap bitmap, ImageUpdateListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; the whole JPEG is held in memory before the upload starts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        List<RequestBody> bodies = new ArrayList<>();
        bodies.add(RequestBody.create(JPEG, out.toByteArray()));
        upload(bodies, listener);
    }

    public void updateImages(List<String> paths, ImageUpdateListener listener) {
        List<RequestBody> bodies = new ArrayList<>();
        // A null list uploads nothing. The listener gets onBegin, then onUpdateComplate with an
        // empty list and true.
        if (paths != null) {
            for (String path : paths) {
                // okhttp reads each file only when its request is sent, so a missing file fails
                // there and counts as a network error.
                bodies.add(RequestBody.create(JPEG, new File(path)));
            }
        }
        upload(bodies, listener);
    }

    private void upload(final List<RequestBody> bodies, final ImageUpdateListener listener) {
        // Posted before the worker starts, so onBegin reaches the main thread ahead of any
        // progress or result callback.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBegin();
            }
        });
        // One plain thread per call; the images go one after another, never in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = new ArrayList<>();
                for (int i = 0; i < bodies.size(); i++) {
                    String url = null;
                    String error;
                    try {
                        url = uploadOne(bodies.get(i));
                        // A null url means a bad status, no body or no "url" key, and gets a
                        // different message from an exception.
                        error = url == null ? "图片上传失败" : null;
                    } catch (Exception e) {
                        LogUtils.e(TAG, "upload", e);
                        error = "图片上传失败，请检查网络";
                    }
                    // On the first failure the remaining images are skipped, and urls holds only
                    // those already uploaded, in order.
                    if (error != null) {
                        final String msg = error;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(msg);
                                listener.onUpdateComplate(urls, false);
                            }
                        });
                        // The worker returns here, so the list handed to onUpdateComplate is not
                        // added to afterwards.
                        return;
                    }
                    urls.add(url);
                    // A 1-based count: after the first of three images the listener gets (1, 3).
                    final int done = i + 1;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(done, bodies.size());
                        }
                    });
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateComplate(urls, true);
                    }
                });
            }
        }).start();
    }

    private String uploadOne(RequestBody image) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "image.jpg", image).build();
        Response response = client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).execute();
        try {
            // A non-2xx status or a missing body is a failure without an exception.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Only the "url" key is read, and its value is turned into a string whatever its JSON
            // type.
            Map<?, ?> result = JsonParseUtils.json2Obj(response.body().string(), Map.class);
            if (result == null || result.get("url") == null) {
                return null;
            }
            return result.get("url").toString();
        } finally {
            // Closed in finally, so the response is released on every path, including a parse
            // exception.
            response.close();
        }
    }

    /**
     * Every listener callback goes through here, so all of them run on the main thread.
     */
    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
