package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SearchHotWordsResponse extends BaseResponse implements Serializable {
	/**
	 * Null when the key is absent; an empty JSON array gives an empty list.
	 */
	public List<com.raltelin.qianheshengyun.app.entity.HotWord> hotwordList;

	public List<com.raltelin.qianheshengyun.app.entity.HotWord> getHotwordList() {
		return hotwordList;
	}
}
