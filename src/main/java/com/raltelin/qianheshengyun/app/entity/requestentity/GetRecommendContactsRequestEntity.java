package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GetRecommendContactsRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Sent under the key "mobile" as a single string, not a list.
	 */
	public String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
