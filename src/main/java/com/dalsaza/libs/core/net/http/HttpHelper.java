package com.dalsaza.libs.core.net.http;

import android.content.Context;

import com.dalsaza.libs.core.net.http.okhttp.HttpUtil;
import com.dalsaza.libs.core.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用的 POST 请求入口：经 okhttp/HttpUtil 以表单发送，返回的 json 解析成响应类，
 * 回调在主线程调用。cancel(url) 之后该 url 的成功、失败回调改为 onHttpRequestCancel，
 * onHttpRequestComplete 照常调用。
 */
public class HttpHelper implements HttpRequestInterface {

	private static final String TAG = "HttpHelper";

	private final Context mContext;
	private RequestOptions mOptions;
	private HttpContext<?> mHttpContext;
	/**
	 * Shared by every request from this helper; a url stays here until the next doPost on the same
	 * url.
	 */
	private final Set<String> mCanceledUrls = new HashSet<>();

	public HttpHelper(Context context) {
		mContext = context;
	}

	public void setOptions(RequestOptions options) {
		mOptions = options;
	}

	public RequestOptions getOptions() {
		return mOptions;
	}

	/**
	 * 最近一次请求的上下文
	 */
	public HttpContext<?> getHttpContext() {
		return mHttpContext;
	}

	public Object getResponseObject() {
		return mHttpContext == null ? null : mHttpContext.getResponseObject();
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 取消 url 上还没有回来的请求：回来时调用 onHttpRequestCancel 和 onHttpRequestComplete
	 */
	public void cancel(String url) {
		synchronized (mCanceledUrls) {
			mCanceledUrls.add(url);
		}
	}

	private boolean isCanceled(String url) {
		synchronized (mCanceledUrls) {
			return mCanceledUrls.contains(url);
		}
	}

	/**
	 * Each call uses a fresh HttpUtil with the options current at call time, so later setOptions
	 * calls do not affect requests already sent.
	 */
	@Override
	public void doPost(final String url, Object request, Class<?> responseCls, final RequestListener listener) {
		// Clearing first lets a url be requested again after cancel; it also undoes a cancel made
		// just before this call.
		synchronized (mCanceledUrls) {
			mCanceledUrls.remove(url);
		}
		HttpUtil httpUtil = new HttpUtil(mContext);
		httpUtil.setOptions(mOptions);
		httpUtil.doPost(url, request, responseCls, new RequestListener() {
			// Per-request flag so onHttpRequestCancel reaches the listener at most once, even
			// though both the result and complete callbacks check.
			private boolean canceledReported;

			@Override
			public void onHttpRequestBegin(String requestUrl) {
				if (listener != null) {
					listener.onHttpRequestBegin(requestUrl);
				}
			}

			@Override
			public void onHttpRequestSuccess(String requestUrl, HttpContext<?> context) {
				// Stored even when canceled, so getHttpContext always holds the latest result.
				mHttpContext = context;
				if (!reportCanceled(requestUrl, context) && listener != null) {
					listener.onHttpRequestSuccess(requestUrl, context);
				}
			}

			@Override
			public void onHttpRequestFailed(String requestUrl, HttpContext<?> context) {
				mHttpContext = context;
				LogUtils.e(TAG, "request failed: " + requestUrl + " " + context.getResponse());
				if (!reportCanceled(requestUrl, context) && listener != null) {
					listener.onHttpRequestFailed(requestUrl, context);
				}
			}

			@Override
			public void onHttpRequestComplete(String requestUrl, HttpContext<?> context) {
				// Covers a cancel that arrives after the result callback but before complete.
				reportCanceled(requestUrl, context);
				if (listener != null) {
					listener.onHttpRequestComplete(requestUrl, context);
				}
			}

			private boolean reportCanceled(String requestUrl, HttpContext<?> context) {
				if (!isCanceled(requestUrl)) {
					return false;
				}
				if (!canceledReported && listener != null) {
					canceledReported = true;
					listener.onHttpRequestCancel(requestUrl, context);
				}
				return true;
			}
		});
	}
}
