package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class InviteFriendRequestEntity extends BaseRequest implements Serializable {
	/**
	 * mobileList goes out as a JSON array and mobile as one string. Setting one does not set the
	 * other.
	 */
	public List<String> mobileList;
	public String rtnCoupons;
	public String mobile;

	public List<String> getMobileList() {
		return mobileList;
	}

	public String getRtnCoupons() {
		return rtnCoupons;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
