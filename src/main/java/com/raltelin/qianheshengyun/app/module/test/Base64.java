package com.raltelin.qianheshengyun.app.module.test;

/**
 * Base64 text of bytes, for {@link AES2#getToken(String)}.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// Standard alphabet with padding and no line breaks.
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
