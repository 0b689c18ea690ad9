/*
 * Sends JSON bodies by HTTP POST through OkHttp and reports each result to an httpRequestListener.
 * A new client is built for every request, using the platform default X509 trust manager and
 * 60-second timeouts. A response counts as success when it has no "code" key or its code is "0".
 * Code "10001" on any URL but the login endpoint starts a new login on the ThreadUtils worker
 * thread and then reports failure. Also holds a table of values keyed by attempt number.
 */
package com.obtaren.easdk.util;

import com.alibaba.fastjson.JSONObject;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.login.LoginManager;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: networkUtilities
 */
public class NetworkCommUtils {

    private static final String TAG = "NetworkCommUtils";

    public static final int HTTP_MAX_RETRY_COUNT = 3;

    /**
     * http requestCode
     */
    public static final String HTTP_RESPONSE_CODE_SUCCESS = "0";
    /**
     * Passed to onFailure on every failure path, whether network or server-side.
     */
    public static final int HTTP_RESPONSE_CODE_ERROR = 100;

    /**
     * values looked up by attempt number
     */
    private static final Map<Integer, Integer> tryCountMap = new HashMap<Integer, Integer>() {{
        put(1, 60);
        put(2, 120);
        put(3, 180);
    }};

    /**
     * Gives 60, 120 and 180 for attempts 1, 2 and 3; any other attempt finds null, and unboxing it
     * to int throws NullPointerException.
     */
    public static int getTryCount(int mTryCount) {
        return tryCountMap.get(mTryCount);
    }

    /**
     * Builds the OkHttpClient with the platform default trust manager.
     */
    private static OkHttpClient getOkHttpClient() {
        // A null KeyStore makes the factory use the system's trusted CA certificates. The factory
        // must yield exactly one X509TrustManager; otherwise the IllegalStateException is caught
        // and null is returned.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            return new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param url      url
     * @param postData data
     * @param listener callback
     */
    public static void httpPostRequest(final String url, final String postData, final httpRequestListener listener) {
        // If the client cannot be built or postData is null, the method returns without calling
        // the listener at all.
        OkHttpClient mHttpClient = getOkHttpClient();
        if (mHttpClient == null || postData == null) {
            return;
        }

        // FormBody.create is RequestBody's static factory here, so the body is the raw postData
        // string with a JSON content type, not form-encoded.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        Request request = new Request.Builder().url(url).post(requestBody).build();

        Call msg = mHttpClient.newCall(request);
        msg.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as connection failures and timeouts report code 100 with
                // an empty body.
                LogUtils.e(TAG, "onFailue:", e);
                listener.onFailure(HTTP_RESPONSE_CODE_ERROR, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An empty or non-JSON body makes parsing throw or return null, and either case
                // ends in the catch, which reports failure with the raw response text.
                String responseStr = response.body().string();
                try {
                    JSONObject jsonResponse = JSONObject.parseObject(responseStr);
                    if (jsonResponse.containsKey("code")) {
                        String code = jsonResponse.getString("code");
                        // A 10001 from the login endpoint itself fails directly, so a rejected
                        // login does not start another login.
                        if ("10001".equals(code)) {
                            LogUtils.d(TAG, "code 10001");
                            if (!url.contains("/push/sdk/login")) {
                                relogin(url, postData, listener);
                            } else {
                                listener.onFailure(HTTP_RESPONSE_CODE_ERROR, "");
                            }
                            return;
                        } else if (!HTTP_RESPONSE_CODE_SUCCESS.equals(code)) {
                            listener.onFailure(HTTP_RESPONSE_CODE_ERROR, "");
                            return;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "onResponse:", e);
                    listener.onFailure(HTTP_RESPONSE_CODE_ERROR, responseStr);
                    return;
                }
                // Reached only when the response has no "code" key or its code is "0".
                listener.onSuccess(responseStr);
            }
        });
    }

    /**
     * Runs a new LoginManager with the configured app key on the shared worker thread. Both login
     * outcomes end in onFailure with code 100, and the original request is not sent again here.
     */
    private static void relogin(final String url, final String postData, final httpRequestListener listener) {
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LoginManager loginManager = new LoginManager();
                loginManager.init(ConfigManager.getsInstance().getObtarenEaConfig().getAppKey(), new LoginManager.LoginListener() {
                    @Override
                    public void success(boolean b) {
                        listener.onFailure(HTTP_RESPONSE_CODE_ERROR, "");
                    }

                    @Override
                    public void failed() {
                        LogUtils.d(TAG, "NetworkCommUtils Login failed");
                        listener.onFailure(HTTP_RESPONSE_CODE_ERROR, "");
                    }
                });
            }
        });
    }

    /**
     * The direct success and failure paths of httpPostRequest run on OkHttp's callback thread, not
     * on the main thread.
     */
    public static interface httpRequestListener {
        void onSuccess(String responseBody);

        void onFailure(int code, String responseBody);
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {//NOSONAR
        }
        return sSLSocketFactory;
    }

    private static class TrustAllCerts implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }
}
