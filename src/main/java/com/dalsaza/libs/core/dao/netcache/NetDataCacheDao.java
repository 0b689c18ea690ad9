package com.dalsaza.libs.core.dao.netcache;

import com.dalsaza.libs.core.dao.common.DAO;
import com.dalsaza.libs.core.entity.RequestCacheObject;

/**
 * Cache rows keyed by "_id" with a "timestamp" column; both delete methods exclude the start and
 * end values themselves.
 */
public interface NetDataCacheDao extends DAO<RequestCacheObject> {

	/**
	 * 通过ID查询缓存数据
	 * 
	 * @param id
	 * @return 缓存数据，没有时为null
	 */
	public String findByKey(String id);

	/**
	 * 删除时间戳在指定区间以内的数据库缓存数据
	 * 
	 * @param startTime
	 * @param endTime
	 * @return 删除的行数
	 */
	public int deleteCache(String startTime, String endTime);

	/**
	 * 删除指定ID且时间戳在指定区间以内的数据库缓存数据
	 * 
	 * @param id
	 * @param startTime
	 * @param endTime
	 * @return 删除的行数
	 */
	public int deleteCache(String id, String startTime, String endTime);
}
