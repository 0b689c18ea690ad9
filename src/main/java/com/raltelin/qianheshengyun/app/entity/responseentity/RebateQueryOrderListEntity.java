package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.AfterSaleGoods;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class RebateQueryOrderListEntity extends BaseResponse implements Serializable {
	/**
	 * Reads 0 when the key is absent, so a missing page count looks like zero pages.
	 */
	public int countPage;
	public List<com.raltelin.qianheshengyun.app.entity.ApiForQueryAgentOrderInfo> orderList;

	public int getCountPage() {
		return countPage;
	}

	public List<com.raltelin.qianheshengyun.app.entity.ApiForQueryAgentOrderInfo> getOrderList() {
		return orderList;
	}
}
