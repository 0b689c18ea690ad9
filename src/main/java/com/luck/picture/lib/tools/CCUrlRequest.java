/*
 * Fetches a signed response from a remote video API and turns its XML into a map from each
 * element's quality attribute to its text. request builds a query from the user, the video and the
 * current Unix time in seconds. It hashes that query with a fixed salt into an uppercase MD5
 * signature and posts it through a synchronous client, so the handler fills the map before request
 * returns. parserXml is also used by UrlParser.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.util.Xml;

import com.dalsaza.libs.core.utils.MD5Utils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class CCUrlRequest {


    public static HashMap<String, String> request(Context context, String userid, String videoid) {
        // Seconds, not milliseconds, go into both the signed query and the URL, so the hash covers
        // the exact time sent.
        long time = System.currentTimeMillis() / 1000;

        StringBuilder query = new StringBuilder();
        query.append("userid=")//
                .append(userid)//
                .append("&videoid=")//
                .append(videoid)//
                .append("&time=")//
                .append(time);

        // The salt is hashed but not sent; only the query and the hash appear in the URL.
        String hash = MD5Utils.encrypt32Upper(query.toString() + "&salt=YOUR_CC_API_SALT");

        final HashMap<String, String> result = new HashMap<String, String>();
        AsyncHttpResponseHandler resposneHandler = new AsyncHttpResponseHandler() {
            @Override
            protected void handleFailureMessage(Throwable error, String content) {
                super.handleFailureMessage(error, content);
            }

            @Override
            protected void handleSuccessMessage(int statusCode, String content) {
                super.handleSuccessMessage(statusCode, content);
                // Parse failures are printed and leave the map empty or partly filled, and a
                // failed request adds nothing, so an empty map means no usable response.
                try {
                    result.putAll(parserXml(content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        SyncHttpClient syncHttpClient = new SyncHttpClient() {
            @Override
            public String onRequestFailed(Throwable error, String content) {
                return null;
            }
        };
        String url = "https://union.bokecc.com/api/mobile?" + query.toString() + "&hash=" + hash;
        syncHttpClient.post(context, url, new RequestParams(), resposneHandler);


        return result;
    }


    public static HashMap<String, String> parserXml(String xmlStr) throws Exception {
        ByteArrayInputStream stream = new ByteArrayInputStream(xmlStr.getBytes("ISO-8859-1"));

        XmlPullParser parser = Xml.newPullParser();
        HashMap<String, String> playUrlMap = new HashMap<String, String>();

        String name = null;
        String value = null;
        try {
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A start tag without a quality attribute sets name to null, and value is
                        // cleared so text from before this tag is not kept.
                        name = parser.getAttributeValue(null, "quality");
                        value = null;
                        break;
                    case XmlPullParser.TEXT:
                        value = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // Stores the quality and text read since the previous closing tag, so
                        // elements without the attribute or text add null keys or
                        // values.
                        playUrlMap.put(name, value);
                        name = null;
                        value = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // A parse error stops reading and returns whatever pairs were stored so far.
            e.printStackTrace();
        }
        return playUrlMap;
    }

}
