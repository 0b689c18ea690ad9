package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class RecommendContactsRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Both values are sent as single strings; nothing here splits, checks or normalises them.
	 */
	public String mobile;
	public String tels;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setTels(String tels) {
		this.tels = tels;
	}
}
