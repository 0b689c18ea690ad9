package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BrowseHistoryResponseEntity extends BaseResponse implements Serializable {
	public String getBrowseHistory;
	public int pagination;

	public String getGetBrowseHistory() {
		return getBrowseHistory;
	}

	public int getPagination() {
		return pagination;
	}
}
