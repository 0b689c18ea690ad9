package com.raltelin.qianheshengyun.app.common.util;

/**
 * 判断字节是否是完整的多字节 UTF-8 编码（2-4 字节一组）。单字节 ASCII 和坏序列（例如单独的代理字符被编成的 '?'）为 false，
 * 调用方据此滤掉表情等字符。
 */
public class Utf8Utils {

    public static boolean isUTF8(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        int i = 0;
        while (i < bytes.length) {
            int b = bytes[i] & 0xFF;
            int extra;
            // 0xC0 and 0xC1 would start overlong forms and are rejected. 0xF4 is the highest lead
            // byte within U+10FFFF.
            if (b >= 0xC2 && b <= 0xDF) {
                extra = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                extra = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                extra = 3;
            } else {
                return false;
            }
            // i + extra is the last byte of the group, so it must be inside the array; a cut-off
            // tail fails.
            if (i + extra >= bytes.length) {
                return false;
            }
            for (int k = 1; k <= extra; k++) {
                // Every continuation byte must have the form 10xxxxxx.
                if ((bytes[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += extra + 1;
        }
        return true;
    }
}
