package com.qiyukf.httpdns.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 一次 httpdns 请求的结果：状态码（出错时为负数）、返回文本和 Header；
 * parse 把返回文本解析成 json 对象
 */
public class HttpResponse2 {

    /**
     * url and headers are optional and stay null unless they are given.
     */
    private String url;
    private final int statusCode;
    private final String body;
    private Map<String, List<String>> headers;
    private JSONObject json;

    public HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Same fields as the other constructor, but with the arguments in a different order, plus the
     * url.
     */
    public HttpResponse2(String url, String body, int statusCode) {
        this(statusCode, body);
        this.url = url;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    /**
     * Clears json first, so a repeated call never keeps an old result. Only status 200 with a
     * non-null body is parsed, and text that is not valid json leaves it null.
     */
    public void parse() {
        json = null;
        if (statusCode == 200 && body != null) {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                json = null;
            }
        }
    }

    /**
     * True only after a successful parse. A new object is never successful, even with status 200.
     */
    public boolean isSuccess() {
        return json != null;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public JSONObject getJson() {
        return json;
    }
}
