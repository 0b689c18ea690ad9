package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderResultRequest extends BaseRequest implements Serializable {
	/**
	 * Only orderCode has a setter. The other fields are filled by direct assignment.
	 */
	public String adverEntrType;
	public String deviceType;
	public String entrance;
	public String referrer;
	public String orderCode;

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
