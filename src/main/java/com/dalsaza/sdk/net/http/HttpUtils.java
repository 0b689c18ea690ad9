/*
 * Sends a form-encoded POST and returns the response body as a string, or null on a non-200 status
 * or any exception. The request URL is the base url joined with the api path, and the same api
 * path is also sent in the form as api_target. The method is synchronized on the class, so
 * concurrent callers send one request at a time.
 */
package com.dalsaza.sdk.net.http;

import android.text.TextUtils;

import com.dalsaza.sdk.model.ReceiveObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Description : 请求http接口，返回的是json字符串
 */
public class HttpUtils {



    /**
     * Receives a status code and the parsed reply; SenderProcessor passes -1 with a null or partly
     * filled reply when no usable response arrives.
     */
    public interface HttpCallBack {
        void onRequest(int code, ReceiveObject receiveObject);
    }





    /**
     * Description : 发送post请求
     */
    public static synchronized String doPost(String appKey, String url, String urlApi, String object) {

        // Stays null unless a 200 response is read to its end.
        String result = null;

        try {

            HttpURLConnection conn = (HttpURLConnection) new URL(url + urlApi).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.connect();

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());

            // The JSON input is URL-encoded, so a '&', '=' or '+' inside it cannot split or alter the
            // form fields. A null object is sent as an empty value.
            String content = new StringBuilder()
                    .append("api_key=").append(appKey)
                    .append("&api_target=").append(urlApi)
                    .append("&api_input=").append(TextUtils.isEmpty(object) ? "" : URLEncoder.encode(object, "UTF-8")).toString();

            out.write(content.getBytes());
            out.flush();
            out.close();


            // Any other status leaves result null, and neither the body nor the error stream is
            // read.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream; a 3000-byte
                // body takes three reads of 1024, 1024 and 952.
                while ((len = is.read(buffer)) != -1) {
                    message.write(buffer, 0, len);
                }

                is.close();
                message.close();
                // Decodes the bytes with the platform default charset.
                result = new String(message.toByteArray());
            }
        } catch (Exception e) {
        }

        return result;
    }


}
