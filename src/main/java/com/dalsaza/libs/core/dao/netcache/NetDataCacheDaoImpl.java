/*
 * Reads and deletes rows of the net_data_cache table through the database handle inherited from
 * DAOSupport. findByKey returns the first non-null data value stored under an _id, and each
 * deleteCache removes rows whose timestamp lies between two bounds, optionally limited to one _id.
 */
package com.dalsaza.libs.core.dao.netcache;

import android.content.Context;
import android.database.Cursor;

import com.dalsaza.libs.core.dao.common.DAOSupport;
import com.dalsaza.libs.core.entity.RequestCacheObject;

public class NetDataCacheDaoImpl extends DAOSupport<RequestCacheObject> implements NetDataCacheDao {

	public NetDataCacheDaoImpl(Context context) {
		super(context);
	}

	@Override
	public String findByKey(String id) {
		String cacheString = null;
		Cursor cursor = database.query("net_data_cache", new String[] { "data" }, "_id=?", new String[] { id },
				null, null, null);
		if (cursor != null) {
			// Skips rows whose data is null; returns null when no row has data.
			while (cursor.moveToNext()) {
				cacheString = cursor.getString(cursor.getColumnIndex("data"));
				if (cacheString != null) {
					break;
				}
			}
			cursor.close();
		}
		return cacheString;
	}

	@Override
	public int deleteCache(String startTime, String endTime) {
		int effectedCount = 0;
		// Both bounds are exclusive, so rows whose timestamp equals startTime or endTime are kept.
		effectedCount = database.delete("net_data_cache", "timestamp>? AND timestamp <? ",
				new String[] { startTime, endTime });
		return effectedCount;
	}

	@Override
	public int deleteCache(String id, String startTime, String endTime) {
		int effectedCount = 0;
		effectedCount = database.delete("net_data_cache",
				"_id=? AND timestamp>? AND timestamp <? ",
				new String[] { id, startTime, endTime });
		return effectedCount;
	}

}
