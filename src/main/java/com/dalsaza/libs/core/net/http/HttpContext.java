package com.dalsaza.libs.core.net.http;

import android.content.Context;

/**
 * 一次请求的上下文：请求对象和它的 json、返回的文本和解析出的对象、耗时与选项
 */
public class HttpContext<T> {

	private Context context;
	private Object requestObject;
	private String request;
	private String response;
	/**
	 * Class the response text is parsed into; nothing here ties it to T.
	 */
	private Class<?> responseClass;
	/**
	 * Typed view of the parsed response; setResponseObject casts without a runtime check, so a
	 * mismatched type fails only where getResponseObject is read.
	 */
	private T responseObject;
	private long requestTime;
	private RequestOptions options;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Object getRequestObject() {
		return requestObject;
	}

	public void setRequestObject(Object requestObject) {
		this.requestObject = requestObject;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public Class<?> getResponseClass() {
		return responseClass;
	}

	public void setResponseClass(Class<?> responseClass) {
		this.responseClass = responseClass;
	}

	public T getResponseObject() {
		return responseObject;
	}

	@SuppressWarnings("unchecked")
	public void setResponseObject(Object responseObject) {
		this.responseObject = (T) responseObject;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public RequestOptions getOptions() {
		return options;
	}

	public void setOptions(RequestOptions options) {
		this.options = options;
	}
}
