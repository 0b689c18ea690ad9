package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderListEntity extends BaseResponse implements Serializable {
	/**
	 * Absent in the JSON, this stays 0, so it cannot tell a missing count from zero.
	 */
	public int countPage;
	/**
	 * Null, not empty, when the key is missing.
	 */
	public List<CancelReasonPopItemBean> reasonList;
	public List<OrderInfoEntity> sellerOrderList;

	public int getCountPage() {
		return countPage;
	}

	public List<CancelReasonPopItemBean> getReasonList() {
		return reasonList;
	}

	public List<OrderInfoEntity> getSellerOrderList() {
		return sellerOrderList;
	}
}
