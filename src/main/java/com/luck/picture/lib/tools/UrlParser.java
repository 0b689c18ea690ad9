/*
 * Turns a play address into a playable one: a value with the ccvid: prefix is resolved through a
 * signed asynchronous request, and any other value is returned as is. The request is built like
 * the one in CCUrlRequest.request and its XML is parsed by CCUrlRequest.parserXml. The chosen
 * address goes back through ParserHandler on the main thread.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.MD5Utils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UrlParser {

    private final static String CC_KEYWORD = "ccvid:";


    /**
     * 异步获取真实播放地址
     */
    public static void parserUrl(final Context context, String playUrl, ParserHandler parserHandler) {
        // Any value without the prefix, null or empty included, goes straight to the handler on
        // the calling thread.
        if (!TextUtils.isEmpty(playUrl) && playUrl.startsWith(CC_KEYWORD)) {
            long time = System.currentTimeMillis() / 1000;
            // replace removes every occurrence of the prefix, not just the leading one, before the
            // video id is trimmed.
            StringBuilder query = new StringBuilder();
            query.append("userid=")//
                    .append("YOUR_CC_USER_ID")//
                    .append("&videoid=")//
                    .append(playUrl.replace(CC_KEYWORD, "").trim())//
                    .append("&time=")//
                    .append(time);

            String hash = MD5Utils.encrypt32Upper(query.toString() + "&salt=YOUR_CC_API_SALT");
            String url = "https://union.bokecc.com/api/mobile?" + query.toString() + "&hash=" + hash;
            Request request = new Request.Builder().url(url).get().build();
            // A new client is built for each call, and the call runs off the calling thread, so
            // its callbacks arrive on an OkHttp thread.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure reports an empty string, posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            parserHandler.onParser("");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // On a non-success status or a parse exception, the handler is never called.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        String responseStr = response.body().string();
                        final HashMap<String, String> result = new HashMap<String, String>();
                        try {
                            result.putAll(CCUrlRequest.parserXml(responseStr));
                            String url = "";
                            // An empty map gives an empty string. Otherwise key 20 is preferred,
                            // then key 10, and if both are missing or empty the handler receives
                            // null or an empty string.
                            if (!result.isEmpty()) {
                                url = result.get("20");
                                if (TextUtils.isEmpty(url)) {
                                    url = result.get("10");
                                }
                            }
                            final String finalUrl = url;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    parserHandler.onParser(finalUrl);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            parserHandler.onParser(playUrl);
        }
    }


    public interface ParserHandler {
        void onParser(String playUrl);
    }
}
