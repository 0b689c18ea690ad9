package com.dalsaza.libs.core.net.http.cache;

import com.dalsaza.libs.core.net.http.HttpHelper;

/**
 * 缓存 key 为 url 加上 setKey 设置的值
 */
public class SimpleCacheAdapter extends RequestCacheAdapter {

	private String key = "";

	public SimpleCacheAdapter(HttpHelper httpHelper) {
		super(httpHelper);
	}

	public void setKey(String key) {
		this.key = key == null ? "" : key;
	}

	@Override
	public String getCacheKey(String url, Object requestObject, String requestTag) {
		// Never returns null, so responses are always cached; an unset key gives url + "?key=".
		return url + "?key=" + key;
	}
}
