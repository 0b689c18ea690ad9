/*
 * Converts strings to and from Base64 text with AES in ECB mode with PKCS5 padding, using either
 * the class default key or a key from the caller. Each method without a key passes the default KEY
 * to its keyed overload. The keyed methods build the key spec and the cipher again on every call.
 * They return null when content is null or when any step throws.
 */
package com.raltelin.library.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbEncryptUtils {

	// 默认密钥
	public static final String KEY = "PLACEHOLDER_KEY1";


	public static String decrypt(String content) {
		return decrypt(KEY, content);
	}

	public static String decrypt(String key, String content) {

		String dec = null;
		if (content != null) {

			try {

				// The key bytes come from the platform default charset. An AES key must be 16, 24
				// or 32 bytes long; any other length makes init throw InvalidKeyException, which
				// is caught below and leaves dec null.
				SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),
						"Rijndael");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				// Malformed Base64 throws IllegalArgumentException, which is caught below and
				// leaves dec null.
				byte[] decrypted = Base64.decode(content, Base64.DEFAULT);
				dec = new String(cipher.doFinal(decrypted));
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dec;
	}

	public static String encrypt(String content) {
		return encrypt(KEY, content);
	}

	public static String encrypt(String key, String content) {

		String enc = null;
		if (content != null) {

			try {

				SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),
						"Rijndael");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				byte[] decrypted = cipher.doFinal(content.getBytes());
				// Base64.DEFAULT adds a trailing line break, which trim removes; decrypt's
				// Base64.decode accepts the text either way.
				enc = new String(Base64.encode(decrypted, Base64.DEFAULT))
						.trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return enc;
	}
}
