/*
 * Pretty-prints a JSON string by parsing it into a tree and serializing it back with Gson's
 * indentation; input that fails to parse is returned unchanged.
 */
package com.dalsaza.libs.core.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * 字符串的格式化类
 */
public class StringFormatter {

    /**
     * JSON字符串格式化
     *
     * @param in 原字符
     * @return
     */
    public static String jsonFormatter(String in) {
        try {
            in = new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

}
