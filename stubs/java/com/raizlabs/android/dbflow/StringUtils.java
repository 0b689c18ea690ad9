package com.raizlabs.android.dbflow;

/** Stand-in for DBFlow's StringUtils (com.raizlabs.android.dbflow 4.x), which the registry does not serve. */
public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }
}
