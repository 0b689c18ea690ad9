package com.raltelin.qianheshengyun.app.common.util;

/**
 * 密码字符检查：只允许可见的 ASCII 字母、数字和符号
 */
public class PasswordUtils {

    /** 含空格、汉字等不允许的字符时为 true */
    public static boolean hasInvalidChars(String password) {
        // Null counts as valid, so check emptiness elsewhere.
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // 0x21 to 0x7E is '!' through '~'. Space 0x20, control and non-ASCII characters count
            // as invalid.
            if (c < 0x21 || c > 0x7E) {
                return true;
            }
        }
        return false;
    }
}
