package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BrowseHistoryResponseEntity extends BaseResponse implements Serializable {
	public List<com.raltelin.qianheshengyun.app.entity.GetBrowseHistory> getBrowseHistory;
	public int pagination;

	/**
	 * The getter name repeats the prefix because the field, and so the JSON key, is itself named
	 * getBrowseHistory.
	 */
	public List<com.raltelin.qianheshengyun.app.entity.GetBrowseHistory> getGetBrowseHistory() {
		return getBrowseHistory;
	}

	public int getPagination() {
		return pagination;
	}
}
