/*
 * Builds a signed video-info query from a user id, a video id and the current Unix time, posts it,
 * and turns the XML reply into a map from each element's quality attribute to its text. request
 * posts through a synchronous client, so its handler fills the shared result map before the method
 * returns. sendGet is a separate plain GET helper, and parserXml does the parsing for request's
 * success handler.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.content.Context;
import android.util.Xml;

import com.dalsaza.libs.core.utils.MD5Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

public class CCUrlRequest {

    public static HashMap<String, String> request(Context context,String userId,String videoId){

        String salt = "YOUR_CC_API_SALT";
        // Seconds since the epoch. The same value is used in the signed string and in the URL.
        long time = (System.currentTimeMillis()/1000);

        String param = "userid="+userId+"&videoid="+videoId+"&time="+time;

        // The hash covers the query plus the salt. Only the hash is sent, never the salt.
        String hash = MD5Utils.encrypt32Upper(param+"&salt="+salt);
        // This is final so the anonymous handler can fill it. The caller gets this same map, which
        // stays empty if the request or the parse fails.
        final HashMap<String,String> result = new HashMap<String, String>();
        String requestUrl = "http://union.bokecc.com/api/mobile?"+param+"&hash="+hash;
        AsyncHttpResponseHandler finishInit = new AsyncHttpResponseHandler(){
            @Override
            protected void handleFailureMessage(Throwable error, String content) {
                super.handleFailureMessage(error, content);
            }

            @Override
            protected void handleSuccessMessage(int statusCode, String content) {
                super.handleSuccessMessage(statusCode, content);
                try {
                    // A parse error is only printed, so the map keeps whatever was added before
                    // it.
                    result.putAll(parserXml(content));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        SyncHttpClient client = new SyncHttpClient(){
            @Override
            public String onRequestFailed(Throwable error, String content) {
                return null;
            }
        };
        RequestParams params = new RequestParams();
        // SyncHttpClient blocks until the handler callbacks have run, which is why result can be
        // returned right after.
        client.post(context,requestUrl, params,finishInit);
        return result;
    }

    public static String sendGet(String url, String param) {
        String result = "";
        HttpGet request = new HttpGet(url);
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();

            HttpResponse response = httpClient.execute(request);

            // Both non-200 responses and exceptions leave the empty string as the result.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity http_entity = response.getEntity();
                result = EntityUtils.toString(http_entity);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    // Maps each element's "quality" attribute to the element's text
    public static HashMap<String,String> parserXml(String content ) throws Exception {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes("ISO-8859-1"));
        XmlPullParser parser = Xml.newPullParser();
        HashMap<String,String> map = new HashMap<String, String>();
        try {
            parser.setInput(inputStream, "UTF-8"); //为Pull解析器设置要解析的XML数据

            int event = parser.getEventType();
            String key=null;
            String value=null;
            while(event != XmlPullParser.END_DOCUMENT){
                switch (event) {
                    // Each start tag resets value, so text from an earlier element is not carried
                    // over. The key is null when the tag has no quality attribute.
                    case XmlPullParser.START_TAG:
                        key = parser.getAttributeValue(null, "quality");
                        value=null;
                        break;

                    case XmlPullParser.TEXT:
                        value = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // For example, <item quality="1">abc</item> stores "1" mapped to "abc".
                        map.put(key,value);
                        key=null;
                        value=null;
                        break;
                }
                event=parser.next();
            }

        }catch (Exception e){
            // The map built so far is still returned after an error.
            e.printStackTrace();
        }
        return map;
    }
}
