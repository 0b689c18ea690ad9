package com.dalsaza.libs.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 32 位大写 MD5，例如 "abc" 得到 "900150983CD24FB0D6963F7D28E17F72"。
     */
    public static String encrypt32Upper(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask and %02X keep leading zeros, so byte 0x0A becomes "0A" and the result
                // is always 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("MD5Utils", e.getMessage());
            // Java platforms must provide MD5, so this branch is not expected to run.
            return "";
        }
    }
}
