package com.raltelin.qianheshengyun.app.common.util;

/**
 * 标准 Base64 编码（不换行），搜索关键字等以此发给服务端
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no trailing newline. Null input gives "".
        return data == null ? "" : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
