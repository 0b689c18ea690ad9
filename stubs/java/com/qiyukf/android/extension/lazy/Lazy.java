package com.qiyukf.android.extension.lazy;

import com.qiyukf.android.extension.function.Provider;

/**
 * Stand-in for the Qiyu SDK's internal Lazy (not served by a registry): asks the provider once, on
 * the first get, and keeps the value.
 */
public class Lazy<T> {

    private final Provider<T> provider;
    private volatile boolean done;
    private T value;

    public Lazy(Provider<T> provider) {
        this.provider = provider;
    }

    public synchronized T get() {
        if (!done) {
            value = provider.get();
            done = true;
        }
        return value;
    }
}
