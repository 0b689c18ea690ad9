/*
 * Declares two hooks, onRequest and onResponse, each given a method or URL string, the shared
 * HttpContext, a listener and an Android Handler.
 */
package com.dalsaza.libs.core.net.http.handler;

import android.os.Handler;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;

public interface RequestHandler {
	
	public void onRequest(String httpMethod,HttpContext context,RequestListener listener,Handler handler);
	
	public void onResponse(String httpMethod,HttpContext context,RequestListener listener,Handler handler);

}
