package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderOptionRequestEntity extends BaseResponse implements Serializable {
	/**
	 * Extends BaseResponse. orderCode and order_code are separate keys, and setOrder_code fills
	 * only order_code.
	 */
	public String buyerShowIntegral;
	public String integral;
	public String orderCode;
	public String reason;
	public String buyer_code;
	public String order_code;

	public String getBuyerShowIntegral() {
		return buyerShowIntegral;
	}

	public String getIntegral() {
		return integral;
	}

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
}
