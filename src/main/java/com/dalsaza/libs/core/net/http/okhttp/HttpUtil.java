/*
 * Posts a request object to a URL with Retrofit and OkHttp and reports the outcome to a
 * RequestListener. doPost fills a fresh HttpContext and turns the request object into JSON, then
 * into top-level form fields. It then builds a service on the shared Retrofit.Builder, with a
 * client chosen by URL scheme and timeout option. The asynchronous callback stores the raw body,
 * parses it into the response class on success, logs it and notifies the listener. Set options
 * before doPost, which reads them when it picks the client.
 */
package com.dalsaza.libs.core.net.http.okhttp;

import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.net.http.okhttp.converter.StringConverterFactory;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.StringFormatter;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpUtil {
    private static Context mAppliactionContext;
    private long requestTime = 0;
    Map<String, Object> requestMaps = null;
    /**
     * One Retrofit.Builder shared by every HttpUtil; getHttpService sets the client on it each
     * time, so each build uses the client chosen for that call.
     */
    private static Retrofit.Builder mInstance;
    private static String mVersionApi = "api/v246/";
    private RequestOptions mOptions;

    public HttpUtil(Context appliactionContext) {
        try {
            // The static context is also what OkhttpProvidede receives for the HTTPS client; if
            // getApplicationContext throws, the given context is kept instead.
            mAppliactionContext = appliactionContext.getApplicationContext();
        }catch (Exception e){
            e.printStackTrace();
            mAppliactionContext = appliactionContext;

        }
        mInstance = SingletonHolder.sInstance;
    }

    /**
     * 获取 RetrofitHttpService 实例
     */
    private RetrofitHttpService getHttpService(Retrofit.Builder builder, String url) {
        return builder
                .client(getHttpClient(url))
                .build()
                .create(RetrofitHttpService.class);
    }

    /**
     * 获取 Http请求客户端
     */
    private OkHttpClient getHttpClient(String url) {
        OkHttpClient client;
        // The check ignores case, so HTTPS URLs get the HTTPS client; any other string, including
        // a relative path like those V() builds, gets the plain client.
        if (url.toLowerCase(Locale.CHINA).startsWith("https")) {
            client = OkhttpProvidede.okHttpClient(mAppliactionContext);
        } else {
            client = OkhttpProvidede.okHttpClient();
        }
        // A timeout set in the request options (milliseconds) replaces the client's defaults.
        if (mOptions != null && mOptions.getTimeout() > 0) {
            // Example: a timeout of 5000 sets connect and read to 5 seconds, while write keeps the
            // provider's 20 seconds; the cached client itself is left unchanged.
            client = client.newBuilder().connectTimeout(mOptions.getTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(mOptions.getTimeout(), TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    /**
     * Prefixes mVersionApi, so V("user/info") gives "api/v246/user/info", which Retrofit resolves
     * against the base URL.
     */
    public static String V(String api) {
        return mVersionApi + api;
    }


    /**
     * Retrofit.Builder 单例
     */
    private static class SingletonHolder {
        private static final Retrofit.Builder sInstance = createRetrofitHttpService();

        /**
         * 创建 Retrofit.Builder
         */
        public static Retrofit.Builder createRetrofitHttpService() {
            // The string converter lets services return Call<String> holding the raw body; the
            // base URL only applies to relative @Url values.
            return new Retrofit.Builder()
                    .baseUrl("https://api.shop.example/cfamily/jsonapi/")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
    }


    /**
     * 获取请求request包体
     */
    private static Map<String, Object> getRequestBody(HttpContext httpContext) {
        String json = JsonParseUtils.obj2Json(httpContext.getRequestObject());
        httpContext.setRequest(json);
        return getMapForJson(httpContext.getRequest());
    }

    /**
     * json请求参数转map
     *
     * @param jsonStr 请求参数
     * @return Map
     */
    private static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            // Anything but a JSON object, such as an array or invalid text, is printed and yields
            // null.
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            Map<String, Object> valueMap = new HashMap<>();
            String key;
            Object value;
            // Example: {"id":3,"addr":{"c":1}} gives the fields id=3 and addr={"c":1} as text.
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                // Nested objects are stored as their JSON text; arrays and primitives are stored
                // as the values org.json returned.
                if (jsonObject.optJSONObject(key) != null) {
                    valueMap.put(key, value.toString());
                } else {
                    valueMap.put(key, value);
                }

            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * post
     */
    public void doPost(final String postUrl, Object request, final Class<?> responseCls, final RequestListener listener) {
        final HttpContext httpContext = new HttpContext();
        httpContext.setContext(mAppliactionContext);
        httpContext.setRequestObject(request);
        httpContext.setResponseClass(responseCls);
        httpContext.setOptions(getOptions());

        listener.onHttpRequestBegin(postUrl);
        requestMaps = getRequestBody(httpContext);
        // Kept on the instance, not the context; the callback subtracts it when the response
        // arrives, so cost is measured from the latest doPost on this HttpUtil.
        requestTime = System.currentTimeMillis();
        getHttpService(mInstance, postUrl)
                .doPost(postUrl, requestMaps)
                .enqueue(new Callback<String>() {
                    // On Android, Retrofit runs these callbacks on the main thread; success calls
                    // success then complete, while a missing body or failed status calls complete
                    // then failed.
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Retrofit sets body() only for 2xx responses and keeps error content in
                        // errorBody(), so an error status reaches the outer else without storing a
                        // response.
                        if (response != null && response.body() != null) {
                            httpContext.setResponse(response.body());
                            if (response.isSuccessful()) {
                                // Example: sent at 1000 ms and answered at 1350 ms gives a cost of
                                // 350.
                                httpContext.setRequestTime(System.currentTimeMillis() - requestTime);
                                Object object = JsonParseUtils.json2Obj(response.body(), httpContext.getResponseClass());
                                httpContext.setResponseObject(object);
                                setLog(postUrl, httpContext);
                                listener.onHttpRequestSuccess(postUrl, httpContext);
                                listener.onHttpRequestComplete(postUrl, httpContext);
                            } else {
                                listener.onHttpRequestComplete(postUrl, httpContext);
                                listener.onHttpRequestFailed(postUrl, httpContext);
                            }

                        } else {
                            listener.onHttpRequestComplete(postUrl, httpContext);
                            listener.onHttpRequestFailed(postUrl, httpContext);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network errors, timeouts and rejected certificates arrive here; the
                        // exception message becomes the response text, and failed comes before
                        // complete.
                        LogWatcher.getInstance().putRequestInfo("[response: " + postUrl + "]\n异常： " + t.getMessage() + "\n返回参数： \n" + call.toString());
                        httpContext.setResponse(t.getMessage());
                        listener.onHttpRequestFailed(postUrl, httpContext);
                        listener.onHttpRequestComplete(postUrl, httpContext);
                    }
                });
    }

    /**
     * 设置请求日志
     */
    private static void setLog(String postUrl, HttpContext httpContext) {
        // Logs request, cost and response to Logcat and to LogWatcher with pretty-printed JSON;
        // reached only on the success path.
        LogUtils.i("HttpHelper", "request data:" + httpContext.getRequest());
        LogUtils.i("HttpHelper", "接口url:" + postUrl + "\n-------------------------\n" + "response data (Canceled!) :[cost:" + httpContext.getRequestTime() + "ms ]" + httpContext.getResponse());
        LogWatcher.getInstance().putRequestInfo("接口:" + postUrl + "\n------------请求参数-------------\n" + StringFormatter.jsonFormatter(httpContext.getRequest()) + "\n------------耗时-------------\n[cost:" + httpContext.getRequestTime() + "ms ]\n------------返回参数-------------\n" + StringFormatter.jsonFormatter(httpContext.getResponse()));
    }

    public RequestOptions getOptions() {
        return mOptions;
    }

    public void setOptions(RequestOptions options) {
        this.mOptions = options;
    }
}
