package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LogisticaMsgResponseEntity extends BaseResponse implements Serializable {
	public List<com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity> apiHomeOrderTrackingListResult;
	public String yc_delivergoods_user_name;
	public String yc_express_num;

	/**
	 * Returns the stored list itself, so changes made by the caller alter this response.
	 */
	public List<com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity> getApiHomeOrderTrackingListResult() {
		return apiHomeOrderTrackingListResult;
	}

	/**
	 * Keeps the caller's list rather than a copy; null is accepted and stored.
	 */
	public void setApiHomeOrderTrackingListResult(List<com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity> apiHomeOrderTrackingListResult) {
		this.apiHomeOrderTrackingListResult = apiHomeOrderTrackingListResult;
	}

	public String getYc_delivergoods_user_name() {
		return yc_delivergoods_user_name;
	}

	public void setYc_delivergoods_user_name(String yc_delivergoods_user_name) {
		this.yc_delivergoods_user_name = yc_delivergoods_user_name;
	}

	public String getYc_express_num() {
		return yc_express_num;
	}

	public void setYc_express_num(String yc_express_num) {
		this.yc_express_num = yc_express_num;
	}
}
