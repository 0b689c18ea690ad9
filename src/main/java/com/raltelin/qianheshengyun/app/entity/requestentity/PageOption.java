package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PageOption extends BaseRequest implements Serializable {
	/**
	 * Both ints are always sent, as 0 when never set.
	 */
	public int limit;
	public int offset;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
