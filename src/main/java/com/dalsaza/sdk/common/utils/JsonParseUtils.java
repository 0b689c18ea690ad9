/*
 * Wraps Gson for converting objects to and from JSON, and org.json for reading single fields and
 * string arrays. Parse failures print a stack trace and return a fallback instead of throwing:
 * null for objects and lists, an empty string for strings, and -1 for ints. One shared Gson
 * instance serves every conversion.
 */
package com.dalsaza.sdk.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

    /**
     * HTML escaping is off, so characters such as < > & = appear literally in the output instead
     * of as unicode escapes.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * object 转换成Json
     *
     * @param <T>
     * @param bean
     */
    public static <T> String obj2Json(T bean) {
        return gson.toJson(bean);
    }

    /**
     * Json 转成 object
     *
     * @param json
     * @param cla
     */
    public static <T> T json2Obj(String json, Class<T> cla) {
        T t = null;

        try {
            // A malformed string yields null, since only JsonSyntaxException is caught here.
            t = gson.fromJson(json, cla);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return t;

    }

    public static String getString(JSONObject jsonObject, String key) {
        String result = "";
        try {
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(String json, String key) {
        String result = "";

        try {
            if (json != null && !"".equals(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // A null or empty key falls back to the "status_code" field. A null or empty json
                // skips parsing and returns the empty string.
                if (key == null || "".equals(key)) {
                    result = jsonObject.getString("status_code");
                } else {
                    result = jsonObject.getString(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        // A missing or non-numeric key returns -1, which the caller cannot tell apart from a
        // stored -1.
        int result = -1;
        try {
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the overload above, text that does not parse as a JSON object throws to the caller.
     * Only a missing or non-numeric key yields -1.
     */
    public static int getInt(String json, String key) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        int result = -1;

        try {
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 解析Json数组成List<String>
     *
     * @param data
     * @param key
     */
    public static List<String> parseJsonToList(String data, String key) {
        // Stays null for null data or any parse error. An empty array gives an empty list.
        List<String> list = null;

        try {
            if (data != null) {
                JSONObject jsonObject = new JSONObject(data);
                // getString turns the field into text and JSONArray parses it again, so
                // {"k":["a",1]} gives the list ["a","1"].
                String value = jsonObject.getString(key);

                JSONArray jsonArray = new JSONArray(value);

                list = new ArrayList<String>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    String result = jsonArray.get(i).toString();
                    list.add(result);
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return list;
    }
}
