package com.qiyukf.android.extension.lazy;

import com.qiyukf.android.extension.function.Provider;

/**
 * Stand-in for the Qiyu SDK's Lazy (com.qiyukf.android.extension), not served: asks its provider
 * once, on the first get, and keeps the value.
 */
public class Lazy<T> {

    private Provider<? extends T> provider;
    private T value;

    public Lazy(Provider<? extends T> provider) {
        this.provider = provider;
    }

    public synchronized T get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
