package com.qiyukf.nimlib.sdk;

/** Stand-in for the Qiyu SDK's RequestCallback (com.qiyukf.nimlib), not served. */
public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
