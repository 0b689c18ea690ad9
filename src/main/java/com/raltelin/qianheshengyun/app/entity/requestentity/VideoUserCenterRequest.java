package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class VideoUserCenterRequest extends BaseRequest implements Serializable {
	/**
	 * memberCode is the only field added to the base request.
	 */
	public String memberCode;

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
}
