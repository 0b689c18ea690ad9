/*
 * Builds and caches two OkHttpClient instances: a plain one, and an HTTPS one that takes its
 * socket factory, trust manager and hostname verifier from SSLSocketFactoryUtils. Each factory
 * method creates its client on the first call, under a lock on the class, and returns that same
 * object afterwards. Both clients get 20-second connect, read and write timeouts and retry on
 * connection failure. When debug is on at creation time, a body-level logging interceptor is
 * added.
 */
package com.dalsaza.libs.core.net.http.okhttp;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkhttpProvidede {

    //设置HTTPS证书文件名
    private static String https_fileName = "huijiayou_cn.crt";
    /** Https证书密码 **/
    private static String https_password = "";
    private static final String HTTPS_DEFAULT_FILENAME = "huijiayou_cn.crt";
    private static final String HTTPS_DEFAULT_PASSWORD = "<password>";

    /**
     * Read only while a client is being built, so setDebug must run before the first client
     * request to change logging; later calls do not affect cached clients.
     */
    private static boolean isDebug;
    /**
     * Cached client of the plain factory method; the HTTPS factory method keeps its own client.
     */
    static OkHttpClient okHttpClient;
    private static OkHttpClient httpsOkHttpClient;
    /**
     * In seconds, as passed with TimeUnit.SECONDS; DEFAULT_READ_TIME_OUT also serves as the write
     * timeout.
     */
    private static final int TIME_OUT = 20;  //超时时间
    private static final int DEFAULT_READ_TIME_OUT = 20;

    /**
     * 响应https请求的okhttp
     * @param context applicationContext
     */
    public static OkHttpClient okHttpClient(Context context) {
        // The context is used only on the call that builds the client; later calls return the
        // cached client whatever context they pass.
        if (httpsOkHttpClient == null) {
            synchronized (OkhttpProvidede.class) {
                if (httpsOkHttpClient == null) {
                    OkHttpClient tempOkHttpClient = null;
                    try {
                        // SSLSocketFactoryUtils reads its certificates once; if its setup failed,
                        // the getters used here return null.
                        tempOkHttpClient = new OkHttpClient.Builder()
                                .retryOnConnectionFailure(true)
                                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)  //设置HTTPS
                                .sslSocketFactory(SSLSocketFactoryUtils.getInstance(context).getmSslSocketFactory(),
                                        SSLSocketFactoryUtils.getInstance(context).getmTrustManager())
                                .hostnameVerifier(SSLSocketFactoryUtils.getInstance(context).getHostnameVerifier())
                                .build();
                    } catch (Exception e) {
                        // If the SSL setup throws, no client is cached and the error is passed on.
                        e.printStackTrace();
                        throw new IllegalStateException("HTTPS client setup failed", e);
                    }

                    

                    // Logging at BODY level prints the headers and full bodies of every call
                    // through Log.e under one tag.
                    if (isDebug) {
                        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                Log.e("OkHttp====Message", "OkHttp====Message:" + message);
                            }
                        });
                        logging.setLevel(level);
                        // newBuilder copies the configured client, so the interceptor is added
                        // without losing the SSL and timeout settings.
                        tempOkHttpClient = tempOkHttpClient.newBuilder().addInterceptor(logging).build();
                    }
                    httpsOkHttpClient = tempOkHttpClient;
                }
            }
        }
        return httpsOkHttpClient;
    }


    /**
     * 是否打印日志
     * @param debug
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * 响应普通请求的http
     */
    public static OkHttpClient okHttpClient() {
        // Same lazy pattern as the HTTPS method, without SSL settings; HttpUtil uses this client
        // for any URL not starting with https.
        if (okHttpClient == null) {
            synchronized (OkhttpProvidede.class) {
                if (okHttpClient == null) {
                    OkHttpClient tempOkHttpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                            .build();
                    if (isDebug) {
                        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                Log.e("OkHttp====Message", "OkHttp====Message:" + message);
                            }
                        });
                        logging.setLevel(level);
                        tempOkHttpClient = tempOkHttpClient.newBuilder().addInterceptor(logging).build();
                    }
                    okHttpClient = tempOkHttpClient;
                }
            }
        }

        return okHttpClient;
    }

}
