package com.dalsaza.libs.core.net.http.cache;

import com.dalsaza.libs.core.dao.netcache.NetDataCacheDao;
import com.dalsaza.libs.core.dao.netcache.NetDataCacheDaoImpl;
import com.dalsaza.libs.core.entity.RequestCacheObject;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.HttpRequestInterface;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 带网络数据缓存的请求：成功的返回按 getCacheKey 存入 net_data_cache；
 * 网络请求失败并且允许读缓存时，用缓存的数据当作成功返回。
 * getCacheKey 返回 null 时不读也不写缓存。
 */
public abstract class RequestCacheAdapter implements HttpRequestInterface {

	private static final String TAG = "RequestCacheAdapter";

	protected final HttpHelper mHttpHelper;

	/**
	 * Only controls reading; successful responses are still written when the key is not null.
	 */
	private boolean isNeedGetCache = true;

	public RequestCacheAdapter(HttpHelper httpHelper) {
		mHttpHelper = httpHelper;
	}

	/**
	 * 缓存的 key，例如 url 加上商品编号
	 */
	public abstract String getCacheKey(String url, Object requestObject, String requestTag);

	public void setIsNeedGetCache(boolean isNeedGetCache) {
		this.isNeedGetCache = isNeedGetCache;
	}

	private NetDataCacheDao getDao() {
		return new NetDataCacheDaoImpl(mHttpHelper.getContext());
	}

	@Override
	public void doPost(String url, Object request, final Class<?> responseCls, final RequestListener listener) {
		Object tag = mHttpHelper.getOptions() == null ? null : mHttpHelper.getOptions().getTag();
		// Key is computed once, from the tag set before this call; later tag changes do not affect
		// it.
		final String key = getCacheKey(url, request, tag == null ? null : tag.toString());
		mHttpHelper.doPost(url, request, responseCls, new RequestListener() {
			// triedCache makes the cache lookup happen at most once, and never after success or
			// cancel.
			private boolean triedCache;
			private boolean fromCache;
			private boolean cacheReported;

			@Override
			public void onHttpRequestBegin(String requestUrl) {
				if (listener != null) {
					listener.onHttpRequestBegin(requestUrl);
				}
			}

			@Override
			public void onHttpRequestSuccess(String requestUrl, HttpContext<?> context) {
				triedCache = true;
				// Only responses that parsed are cached, and the raw text is stored so it can be
				// parsed again with responseCls.
				if (key != null && context.getResponseObject() != null) {
					saveCache(key, context.getResponse());
				}
				if (listener != null) {
					listener.onHttpRequestSuccess(requestUrl, context);
				}
			}

			@Override
			public void onHttpRequestFailed(String requestUrl, HttpContext<?> context) {
				// The cache is read before deciding, so a hit is reported as success instead of
				// failure.
				readCache(context);
				if (fromCache) {
					reportCache(requestUrl, context);
				} else if (listener != null) {
					listener.onHttpRequestFailed(requestUrl, context);
				}
			}

			@Override
			public void onHttpRequestCancel(String requestUrl, HttpContext<?> context) {
				triedCache = true;
				if (listener != null) {
					listener.onHttpRequestCancel(requestUrl, context);
				}
			}

			@Override
			public void onHttpRequestComplete(String requestUrl, HttpContext<?> context) {
				// Also covers requests that end with no success, failure or cancel callback.
				readCache(context);
				if (fromCache) {
					reportCache(requestUrl, context);
				}
				if (listener != null) {
					listener.onHttpRequestComplete(requestUrl, context);
				}
			}

			/**
			 * 网络没有给出结果时读一次缓存，读到就放进 context
			 */
			private void readCache(HttpContext<?> context) {
				if (triedCache) {
					return;
				}
				triedCache = true;
				if (!isNeedGetCache || key == null) {
					return;
				}
				String cache = getDao().findByKey(key);
				Object cached = cache == null ? null : JsonParseUtils.json2Obj(cache, responseCls);
				if (cached != null) {
					LogUtils.i(TAG, "network failed, use cache: " + key);
					fromCache = true;
					context.setResponse(cache);
					context.setResponseObject(cached);
				}
			}

			// cacheReported keeps a cache hit from being delivered as success twice when both
			// failure and complete arrive.
			private void reportCache(String requestUrl, HttpContext<?> context) {
				if (!cacheReported && listener != null) {
					cacheReported = true;
					listener.onHttpRequestSuccess(requestUrl, context);
				}
			}
		});
	}

	/**
	 * Delete then insert keeps one row per key; the time is stored as epoch milliseconds in text
	 * form.
	 */
	private void saveCache(String key, String json) {
		NetDataCacheDao dao = getDao();
		dao.delete(key);
		dao.insert(new RequestCacheObject(key, String.valueOf(System.currentTimeMillis()), json));
	}
}
