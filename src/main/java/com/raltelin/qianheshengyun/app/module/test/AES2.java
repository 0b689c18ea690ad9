/*
 * Encrypts and decrypts strings with AES, using the raw bytes of a key string and carrying the
 * cipher text as Base64. It also builds URL-encoded tokens from small JSON maps. Each token
 * builder puts its fields into a LinkedHashMap, adds the current time in seconds, and serialises
 * the map with Gson. The JSON then goes to getToken, which passes it through Base64.encode and
 * then URL-encoding.
 */
package com.raltelin.qianheshengyun.app.module.test;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES2 {
	private static final String AESTYPE = "AES/ECB/PKCS5Padding";

	/**
	 * Errors from cipher setup or encryption are only printed, not thrown. The plain text becomes
	 * bytes in the platform default charset.
	 */
	public static String AES_Encrypt(String keys, String content) {
		byte[] encrypted = null;
		try {
			Key key = generateKey(keys);
			Cipher cipher = Cipher.getInstance(AESTYPE);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] byteContent = content.getBytes();
			encrypted = cipher.doFinal(byteContent);

		} catch (Exception e) {
			e.printStackTrace();
		}
		 byte[] result = org.apache.commons.codec.binary.Base64.encodeBase64(encrypted);//通过Base64转码返回
		 return new String(result);

	}

	/**
	 * Reverses AES_Encrypt: it Base64-decodes the text, decrypts it with the same key and trims
	 * surrounding whitespace from the result. Errors are only printed.
	 */
	public static String AES_Decrypt(String keys, String content) {
		byte[] result = null;
		try {
			Key key = generateKey(keys);
			Cipher cipher = Cipher.getInstance(AESTYPE);
			cipher.init(Cipher.DECRYPT_MODE, key);
			 byte[] decodeBytes = org.apache.commons.codec.binary.Base64.decodeBase64(content.getBytes());
			result=cipher.doFinal(decodeBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(result).trim();
	}

	public static String getToken(String paramJsonString) {

		return getUTF8XMLString(Base64.encode(paramJsonString.getBytes()).toString());
	}

	public static String getSellId2(String userId) {
		// Dividing milliseconds by 1000 gives whole seconds; for example, 12345 ms becomes 12.
		long timestamp =System.currentTimeMillis()/1000;
		// Insertion order fixes the JSON field order as userid, then create_time.
		LinkedHashMap paramMap = new LinkedHashMap();
		paramMap.put("userid", userId);
		paramMap.put("create_time", String.valueOf(timestamp));
		String paramJsonString = new Gson().toJson((Object) paramMap);
		return getToken(paramJsonString);
	}

	@Deprecated
	public static String getIdCompanyname(String userId, String authtoken) {

		LinkedHashMap paramMap = new LinkedHashMap();

		paramMap.put("userid", userId);
		paramMap.put("companyname", authtoken);
		paramMap.put("create_time", System.currentTimeMillis() / 1000 + "");
		String paramJsonString = new Gson().toJson((Object) paramMap);
		return getToken(paramJsonString);
	}

	public static String getSellIdName(String selluserId, String username) {
		LinkedHashMap paramMap = new LinkedHashMap();
		paramMap.put("userid", selluserId);
		paramMap.put("username",username);
		paramMap.put("create_time", System.currentTimeMillis() / 1000 + "");
		String paramJsonString = new Gson().toJson((Object) paramMap);
		return getToken(paramJsonString);
	}

	@Deprecated
	public static String getSellIdCompanyname(String selluserId, String username) {
		LinkedHashMap paramMap = new LinkedHashMap();
		paramMap.put("userid", selluserId);
		paramMap.put("companyname", username);
		paramMap.put("create_time", System.currentTimeMillis() / 1000 + "");
		String paramJsonString = new Gson().toJson((Object) paramMap);
		return getToken(paramJsonString);
	}

	@Deprecated
	public static String getTokenSelluser(String selluserId) {
		LinkedHashMap paramMap = new LinkedHashMap();
		paramMap.put("selluser", selluserId);
		paramMap.put("create_time",  System.currentTimeMillis() / 1000 + "");
		String paramJsonString = new Gson().toJson((Object) paramMap);
		return getToken(paramJsonString);
	}

	private static Key generateKey(String key) throws Exception {
		try {
			// The key string's bytes are used directly, so AES accepts the key only when it is 16,
			// 24 or 32 bytes long. Other lengths fail when the cipher is initialised.
			Key keySpec = new SecretKeySpec(key.getBytes(), "AES");
			return keySpec;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}



	/**
	 * URL-encodes with UTF-8, so a space becomes "+" and "=" becomes "%3D". If the charset is
	 * unsupported, the empty string is returned.
	 */
	public static String getUTF8XMLString(String xml) {
		String str = "";
		try {
			str = URLEncoder.encode(xml, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static void main(String[] args) {
	}
}
