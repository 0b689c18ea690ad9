package com.raltelin.qianheshengyun.app.common.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析：按类型解析对象；语音听写结果 {"ws":[{"cw":[{"w":"词"}]}]} 拼成一句话（每段取第一个候选词）
 */
public class JsonParser {

    /**
     * Any Gson runtime failure, such as malformed JSON or a type mismatch, gives null instead of
     * an exception.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Example: {"ws":[{"cw":[{"w":"a"},{"w":"b"}]},{"cw":[]}]} gives "a". Segments with no
     * candidates add nothing.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException e) {
            // On a malformed entry, the words gathered so far are returned, so a partial sentence
            // is possible.
            return text.toString();
        }
        return text.toString();
    }
}
