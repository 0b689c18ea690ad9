package com.dalsaza.libs.core.net.http;

/**
 * 请求回调，在主线程调用：开始、成功、失败、取消、结束。方法默认什么都不做。
 */
public abstract class RequestListener {

	/**
	 * Not abstract methods, so adding a callback does not break existing subclasses.
	 */
	public void onHttpRequestBegin(String url) {
	}

	public void onHttpRequestSuccess(String url, HttpContext<?> context) {
	}

	public void onHttpRequestFailed(String url, HttpContext<?> context) {
	}

	public void onHttpRequestCancel(String url, HttpContext<?> context) {
	}

	public void onHttpRequestComplete(String url, HttpContext<?> context) {
	}
}
