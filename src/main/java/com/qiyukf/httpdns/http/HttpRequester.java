/*
 * Fetches a URL with GET through HttpURLConnection and wraps the outcome in HttpResponse2. If the
 * config supplies an HttpEntityProvider, its entity is used instead and no request is sent. Only
 * an HTTP 200 response yields a body, which is read line by line and gunzipped when the server
 * declares gzip. Other status codes, an empty URL and exceptions give error responses with code
 * -1, or -2 for an unknown host. request calls parse() on every response it returns.
 */
package com.qiyukf.httpdns.http;

import android.text.TextUtils;

import com.qiyukf.httpdns.HttpDnsManager;
import com.qiyukf.httpdns.config.HttpDnsConfig;
import com.qiyukf.httpdns.log.HttpDnsLog;
import com.qiyukf.httpdns.model.HttpResponse2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTP 请求工具
 */
public final class HttpRequester {

    /**
     * 发送 GET 请求
     *
     * @param url     请求地址
     * @param headers 请求 Header，可为 null
     */
    public static HttpResponse2 request(String url, Map<String, String> headers) {
        HttpEntityProvider httpEntityProvider = HttpDnsManager.getInstance().getConfig().getHttpEntityProvider();

        HttpResponse2 httpResponse2;
        // When a provider is configured, url and headers are not used at all.
        if (httpEntityProvider != null) {
            httpResponse2 = httpEntityProvider.getHttpEntity();
        } else {
            httpResponse2 = doRequest(url, "GET", headers);
        }
        // A null from the provider becomes code -1 with a message, so callers never receive null.
        if (httpResponse2 == null) {
            httpResponse2 = new HttpResponse2(-1, "httpEntity is null.");
        }
        // parse runs on every response here, including the error ones built in doRequest.
        httpResponse2.parse();
        return httpResponse2;
    }

    private static HttpResponse2 doRequest(String url, String method, Map<String, String> headers) {
        // Default result for an empty URL and for a non-200 status that throws nothing: code -1
        // with an empty message.
        HttpResponse2 httpResponse2 = new HttpResponse2(-1, "");
        if (TextUtils.isEmpty(url)) {
            return httpResponse2;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            boolean useGet = "GET".equalsIgnoreCase(method);
            URL getUrl = new URL(url);
            HttpDnsLog.info("httpRequest : " + getUrl);
            connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            HttpDnsConfig httpDnsConfig = HttpDnsManager.getInstance().getConfig();
            // One value in milliseconds serves as both connect and read timeout. 12000 is used
            // only when there is no config.
            int timeout = httpDnsConfig == null ? 12000 : httpDnsConfig.getTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);

            // Any URL containing "https" gets a verifier that defers to the default
            // HostnameVerifier and rejects the host if no default exists.
            if (url.contains("https")) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslSession) {
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return (hv != null && hv.verify(hostname, sslSession));
                    }
                });
            }
            if (useGet) {
            } else if ("POST".equals(method)) {
            }

            // getResponseCode sends the request, and network failures from here go to the catch
            // blocks below.
            int httpStatusCode = connection.getResponseCode();
            if (httpStatusCode == HttpURLConnection.HTTP_OK) {

                // gzip is detected from the Content-Encoding header, which must equal "gzip"
                // exactly.
                if (TextUtils.equals("gzip", connection.getContentEncoding())) {
                    inputStream = new GZIPInputStream(connection.getInputStream());
                } else {
                    inputStream = connection.getInputStream();
                }

                // readLine drops line breaks, so a body of several lines is joined into one
                // string.
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String readLine;
                StringBuilder responseOutput = new StringBuilder();
                while ((readLine = br.readLine()) != null) {
                    responseOutput.append(readLine);
                }
                String json = responseOutput.toString();
                // The success result carries the URL, body and status, plus all response headers
                // set next.
                HttpResponse2 http = new HttpResponse2(url, json, httpStatusCode);
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                http.setHeaders(headerFields);
                // Returning inside try still runs finally, so the connection is disconnected and
                // the stream closed after the body is read.
                return http;
            }
        } catch (UnknownHostException e) {
            HttpDnsLog.error("UnknownHostException : " + e.toString());
            // Code -2 marks a failed host lookup; all other exceptions get -1.
            httpResponse2 = new HttpResponse2(-2, e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            HttpDnsLog.error("HttpRequestError : " + e.toString());
            httpResponse2 = new HttpResponse2(-1, e.toString());
        } finally {
            // Each close sits in its own try, so a failed disconnect does not stop the stream from
            // being closed.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                HttpDnsLog.error("http connection close failed!");
            }
            try {
                // 关闭输入流
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                HttpDnsLog.error("http input stream close failed!");
            }
        }
        return httpResponse2;
    }

}
