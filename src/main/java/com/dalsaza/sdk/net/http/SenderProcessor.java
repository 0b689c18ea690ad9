/*
 * Runs an HTTP POST off the main thread and hands the parsed JSON reply to a callback in
 * onPostExecute. execute takes the request body first and the api path second, and doInBackground
 * forwards them with the stored key and base url to HttpUtils.doPost. onPostExecute turns an empty
 * reply into code -1 with a null object, and otherwise reads resultCode, resultMessage and a
 * duration field into a ReceiveObject.
 */
package com.dalsaza.sdk.net.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalsaza.sdk.common.utils.LogHelper;
import com.dalsaza.sdk.config.Node;
import com.dalsaza.sdk.model.ReceiveObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 异步任务请求
 */
public class SenderProcessor extends AsyncTask<String, Void, String> {

    private HttpUtils.HttpCallBack listener;
    private String requestUrl;
    private String api_key;

    public SenderProcessor(String api_key, String requestUrl, HttpUtils.HttpCallBack listener) {
        this.listener = listener;
        this.requestUrl = requestUrl;
        this.api_key = api_key;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // params must hold at least two entries, the body at index 0 and the api path at index 1,
        // or this line throws.
        String body = params[0];
        String urlApi = params[1];
        LogHelper.log(new StringBuilder()
                .append("发送数据url: ").append(requestUrl)
                .append("\napi:").append(urlApi).toString());
        LogHelper.log("发送数据object: " + (body == null ? "null" : body.toString()));
        return HttpUtils.doPost(api_key, requestUrl, urlApi, body);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // With no listener the response is dropped before it is even logged.
        if (listener == null) {
            return;
        }
        LogHelper.log("sever result：" + response);

        if (TextUtils.isEmpty(response)) {
            listener.onRequest(-1, null);
        } else {
            ReceiveObject result = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                result = new ReceiveObject();
                result.code = jsonObject.getInt("resultCode");
                result.message = jsonObject.getString("resultMessage");
                result.duretion = jsonObject.getString(Node.NODE_DURATION);
                listener.onRequest(result.code, result);
            } catch (JSONException e) {
                e.printStackTrace();
                // result is null when the text is not valid JSON; if only a key is missing, it is
                // the object already created, possibly with just code set.
                listener.onRequest(-1, result);
            }

        }

    }
}
