package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderListRequestEntity extends BaseResponse implements Serializable {
	/**
	 * Extends BaseResponse, not BaseRequest. order_code and orderCode are separate keys.
	 * setOrderCode fills only orderCode, and getOrder_code reads only order_code.
	 */
	public String app_vision;
	public String big_orderCode;
	public String order_code;
	public String buyer_code;
	public String nextPage;
	public String orderCode;
	public String order_status;

	public String getOrder_code() {
		return order_code;
	}

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
}
