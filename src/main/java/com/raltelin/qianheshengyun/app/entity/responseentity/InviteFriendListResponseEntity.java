package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.ApiGetRecommendListResultModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class InviteFriendListResponseEntity extends BaseResponse implements Serializable {
	public String bound_status;
	public List<ApiGetRecommendListResultModel> mobileList;
	/**
	 * rtnCoupons and rtnSum are ints that read as 0 when absent.
	 */
	public int rtnCoupons;
	public int rtnSum;
	/**
	 * mobile has a setter but no getter, unlike the other fields here.
	 */
	public String mobile;

	public String getBound_status() {
		return bound_status;
	}

	public List<ApiGetRecommendListResultModel> getMobileList() {
		return mobileList;
	}

	public int getRtnCoupons() {
		return rtnCoupons;
	}

	public int getRtnSum() {
		return rtnSum;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
