package com.dalsaza.libs.core.entity;

import com.dalsaza.libs.core.dao.common.Column;
import com.dalsaza.libs.core.dao.common.DBHelper;
import com.dalsaza.libs.core.dao.common.ID;
import com.dalsaza.libs.core.dao.common.TableName;

/**
 * 一条网络数据缓存：key、保存时间（毫秒字符串）、返回的 json
 */
@TableName(DBHelper.CacheFields.TABLE_CACHE_NAME)
public class RequestCacheObject {

	/**
	 * Primary key supplied by the caller, not generated. Saving the same key again refers to the
	 * same row.
	 */
	@ID(autoincrement = false)
	@Column(DBHelper.CacheFields.TABLE_CACHE_KEY)
	public String key;

	/**
	 * Kept as text. Parse to long before comparing, since "999" sorts after "1000" as a string.
	 */
	@Column(DBHelper.CacheFields.TABLE_CACHE_TIMESTAMP)
	public String timestamp;

	@Column(DBHelper.CacheFields.TABLE_CACHE_JSON_DATA)
	public String data;

	public RequestCacheObject() {
	}

	public RequestCacheObject(String key, String timestamp, String data) {
		this.key = key;
		this.timestamp = timestamp;
		this.data = data;
	}
}
