package com.qiyukf.android.extension.function;

/**
 * Stand-in for the Qiyu SDK's internal Provider (not served by a registry): supplies a value.
 */
public interface Provider<T> {

    T get();
}
