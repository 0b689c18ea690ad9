package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class RebateQueryOrderRequestEntity extends BaseRequest implements Serializable {
	/**
	 * app_vision has no setter, so it stays null unless assigned directly.
	 */
	public String app_vision;
	/**
	 * Dates are plain strings; nothing here checks their format.
	 */
	public String endDate;
	public String nextPage;
	public String order_status;
	public String queryType;
	public String startDate;

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
