package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SearchHotWordsResponse extends BaseResponse implements Serializable {
	public String hotwordList;

	public String getHotwordList() {
		return hotwordList;
	}
}
