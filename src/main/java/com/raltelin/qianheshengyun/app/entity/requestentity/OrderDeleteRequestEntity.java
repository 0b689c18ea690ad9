package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderDeleteRequestEntity extends BaseRequest implements Serializable {
	/**
	 * app_vision has no setter, so assign it directly. nextPage is a String, so it goes out
	 * quoted.
	 */
	public String app_vision;
	public String buyer_code;
	public String nextPage;
	public String orderCode;

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
