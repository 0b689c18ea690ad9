package com.dalsaza.libs.core.net.http;

/**
 * 发送 POST 请求：request 以表单提交，返回的 json 解析成 responseCls，结果交给 listener
 */
public interface HttpRequestInterface {

	/**
	 * listener may be null; HttpHelper and RequestCacheAdapter check it before each call.
	 */
	void doPost(String url, Object request, Class<?> responseCls, RequestListener listener);
}
