/*
 * Turns a video reference into a playable URL and hands it to a ParserHandler. An empty reference,
 * or one containing ".m3u8", is passed back unchanged at once. Any other reference has the
 * "ccvid:" prefix stripped to give a video id. A query of user id, video id and current time in
 * seconds is then signed with a salted uppercase MD5 and sent as an asynchronous GET. The XML
 * reply is parsed by CCUrlRequest.parserXml, and the handler is called on the main thread with the
 * URL stored under key "20", or else under "10".
 */
package com.raltelin.qianheshengyun.app.module.video;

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
    private static final String CC_KEYWORD = "ccvid:";

    /**
     * Receives the resolved URL. It runs on the caller's thread for the early pass-through case,
     * and on the main looper for every result that comes from the network.
     */
    public interface ParserHandler{
        public void onParser(String url);
    }

    public static void parserUrl(Context context, String url, final ParserHandler parserHandler){
        // Null or empty input and HLS playlist URLs need no lookup, so they return before any
        // network work is started.
        if(TextUtils.isEmpty(url)||url.contains(".m3u8")){
            parserHandler.onParser(url);
            return;
        }
        String userId = "YOUR_CC_USER_ID";
        // replace removes every occurrence of the prefix, not only a leading one, and trim drops
        // spaces around it; for example "ccvid: abc123 " becomes "abc123".
        String videoId = url.replace(CC_KEYWORD,"").trim();

        // Integer division truncates milliseconds to whole seconds; for example 12345678 ms
        // becomes "12345".
        String time = System.currentTimeMillis()/1000+"";// 当前时间（秒）
        String salt = "YOUR_CC_SALT";// 加密盐
        String hash;// 加密信息

            StringBuilder sb = new StringBuilder();
            sb.append("userid=").append(userId);
            sb.append("&");
            sb.append("videoid=").append(videoId);
            sb.append("&");
            sb.append("time=").append(time);
            // This snapshot is taken before the salt is appended, so the salt goes into the hash
            // but never into the URL that is sent.
            String urlEncoder = sb.toString();
            // 生成加密字段
            sb.append("&");
            sb.append("salt=").append(salt);
            // The hash covers the same three fields in the same order and with the same separators
            // as the sent query, plus "&salt=..."; changing the order or the separators changes
            // the hash.
            hash = MD5Utils.encrypt32Upper(sb.toString());

            // 拼装最终请求url字符串
            StringBuilder requestPlayKey = new StringBuilder();
            requestPlayKey.append("http://union.bokecc.com/api/mobile?");
            requestPlayKey.append(urlEncoder);
            requestPlayKey.append("&");
            requestPlayKey.append("hash=").append(hash);
            String okHttpUrl= requestPlayKey.toString();
            final Request request = new Request.Builder().url(okHttpUrl).get().build();
            OkHttpClient client = new OkHttpClient();
            // enqueue runs the request on OkHttp's background thread, which is why both callbacks
            // post to the main looper before calling the handler, so the handler may touch UI or
            // start activities.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure is reported as an empty string rather than null.
                            parserHandler.onParser("");
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // In this branch, and for non-successful responses below, the handler is not
                    // called at all.
                    if (response == null || response.body() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory, and the body can be read only
                        // once.
                        String responseStr = response.body().string();
                        HashMap map = new HashMap();
                        try {
                            // 优先使用20清晰度，没有则使用10清晰度
                            String videoUrl = "";
                            // The casts below assume the values under "20" and "10" are Strings;
                            // any other type throws ClassCastException, which the catch only logs,
                            // and then the handler is not called.
                            map.putAll(CCUrlRequest.parserXml(responseStr));//返回的xml信息
                           if(!map.isEmpty()){
                                // An empty map leaves videoUrl as "". A map with only key "10"
                                // falls through to that value. A non-empty map with neither key
                                // yields null.
                                videoUrl = (String) map.get("20");
                               if(TextUtils.isEmpty(videoUrl)){
                                   videoUrl = (String) map.get("10");
                               }
                            }
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Copied into a final local so the anonymous Runnable can capture it.
                            final String l_url = videoUrl;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parserHandler.onParser(l_url);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

}
