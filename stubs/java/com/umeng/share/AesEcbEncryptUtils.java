package com.umeng.share;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the AES helper in the Umeng share namespace (com.umeng.share), which ships with no
 * registry package: AES/ECB/PKCS5Padding over UTF-8, Base64 without line breaks. It seals the pay
 * password and ID numbers the app sends and opens the SDK keys the server sends. The key is the
 * given one, or, when that is empty, the setting "shop.aes.key" (16 characters; by
 * default the placeholder key the app's own library/utils/AesEcbEncryptUtils and the stand-in
 * server use), so that the app and its server agree.
 */
public class AesEcbEncryptUtils {

    private static final String DEFAULT_KEY = System.getProperty("shop.aes.key", "PLACEHOLDER_KEY1");

    public static String encrypt(String data) {
        return encrypt("", data);
    }

    public static String encrypt(String key, String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text is null or was not sealed with the key. */
    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, "").doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        String k = TextUtils.isEmpty(key) ? DEFAULT_KEY : key;
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
