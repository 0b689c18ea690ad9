package com.raltelin.qianheshengyun.app.entity.trace;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class KJTOrderTraceBaseInfo extends BaseResponse implements Serializable {
	/**
	 * Null, not an empty list, when the answer has no orderTraceInfos key, so check it before
	 * iterating.
	 */
	public List<OrderTraceInfo> orderTraceInfos;

	public List<OrderTraceInfo> getOrderTraceInfos() {
		return orderTraceInfos;
	}
}
