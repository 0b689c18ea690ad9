package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TopNavigationRequestEntity extends BaseRequest implements Serializable {
	/**
	 * icon, navName and remark have getters but no setters, so they stay null unless assigned
	 * directly.
	 */
	public String icon;
	public String navCode;
	public String navName;
	public String remark;
	public String couponCode;

	/**
	 * navCode is fixed at construction, and this class has no no-argument constructor.
	 */
	public TopNavigationRequestEntity(String navCode) {
		this.navCode = navCode;
	}

	public String getIcon() {
		return icon;
	}

	public String getNavCode() {
		return navCode;
	}

	public String getNavName() {
		return navName;
	}

	public String getRemark() {
		return remark;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}
