package com.dalsaza.libs.core.net.http;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Records the callbacks a request makes, in order, and on which thread. */
public class RecordingListener extends RequestListener {

    public final List<String> calls = new ArrayList<>();
    public HttpContext<?> context;
    public boolean onMainThread = true;

    private void record(String call, HttpContext<?> ctx) {
        calls.add(call);
        context = ctx;
        // With &=, a single callback off the main thread keeps this false even if later callbacks
        // run on it.
        onMainThread &= Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onHttpRequestBegin(String url) {
        // Begin skips record, so its thread is not checked and context is left as it was.
        calls.add("begin");
    }

    @Override
    public void onHttpRequestSuccess(String url, HttpContext<?> ctx) {
        record("success", ctx);
    }

    @Override
    public void onHttpRequestFailed(String url, HttpContext<?> ctx) {
        record("failed", ctx);
    }

    @Override
    public void onHttpRequestCancel(String url, HttpContext<?> ctx) {
        record("cancel", ctx);
    }

    @Override
    public void onHttpRequestComplete(String url, HttpContext<?> ctx) {
        record("complete", ctx);
    }

    /**
     * Complete is the last callback in every sequence the tests expect, so it marks the request as
     * finished.
     */
    public boolean done() {
        return calls.contains("complete");
    }
}
