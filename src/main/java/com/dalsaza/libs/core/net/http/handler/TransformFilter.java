/*
 * Implements RequestHandler as a JSON step: onRequest serializes the context's request object into
 * its request string, and onResponse parses the response string into an instance of the context's
 * response class.
 */
package com.dalsaza.libs.core.net.http.handler;

import android.os.Handler;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.JsonParseUtils;

public class TransformFilter implements RequestHandler {

    @Override
    public void onRequest(String postUrl, HttpContext context, RequestListener listener, Handler handler) {
        String json = JsonParseUtils.obj2Json(context.getRequestObject());
        context.setRequest(json);
    }

    @Override
    public void onResponse(String postUrl, HttpContext context, RequestListener listener, Handler handler) {
        Object object = null;
        // A parse failure is only printed, which leaves a null response object on the context.
        try {
            object = JsonParseUtils.json2Obj(context.getResponse(), context.getResponseClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.setResponseObject(object);
    }

}
