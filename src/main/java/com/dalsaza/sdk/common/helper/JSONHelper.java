package com.dalsaza.sdk.common.helper;

import com.dalsaza.sdk.common.utils.LogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.HashMap;

/**
 * json 与对象、Map 之间的转换（Gson）
 */
public class JSONHelper {

	private static final Gson GSON = new Gson();

	public static String toJSON(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * 解析失败时抛出 JSONException（调用方据此处理）
	 */
	public static <T> T parseObject(String json, Class<T> cls) throws JSONException {
		try {
			// Null or empty json gives null, not an exception.
			return GSON.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			LogHelper.log("parseObject failed: " + e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * json 对象转 Map，解析失败时为空 Map
	 */
	public static HashMap<String, Object> getMapForJson(String json) {
		HashMap<String, Object> map = null;
		try {
			// Gson reads untyped numbers as Double, so 1 comes back as 1.0.
			map = GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			LogHelper.log("getMapForJson failed: " + e.getMessage());
		}
		// A JSON array, null input or empty input all end as an empty map.
		return map == null ? new HashMap<String, Object>() : map;
	}
}
