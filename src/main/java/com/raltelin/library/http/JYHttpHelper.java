/*
 * Binds the library HttpHelper to a context. It carries a timeout, a cache flag and a request
 * identifier as plain fields that the accessors only store and return.
 */
package com.raltelin.library.http;

import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;

public class JYHttpHelper extends HttpHelper {

    private static final String TAG = JYHttpHelper.class.getSimpleName();

    private int timeOut;

    /**
     * 是否需要缓存
     */
    private boolean isNeedCache;

    /**
     * 请求唯一标识
     */
    private String requestUuid;

    public JYHttpHelper(Context context) {
        super(context);
    }

    /**
     * Makes a new default HttpContext on every call, so no two calls share one.
     */
    @Override
    public HttpContext getHttpContext() {
        return new HttpContext();
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public void setNeedCache(boolean needCache) {
        isNeedCache = needCache;
    }

    public String getRequestUuid() {
        return requestUuid;
    }

    public void setRequestUuid(String requestUuid) {
        this.requestUuid = requestUuid;
    }
}
