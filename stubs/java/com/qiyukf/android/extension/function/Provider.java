package com.qiyukf.android.extension.function;

/** Stand-in for the Qiyu SDK's Provider (com.qiyukf.android.extension), not served: makes a value. */
public interface Provider<T> {

    T get();
}
