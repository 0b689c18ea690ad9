package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class VideoUserCenterListRequest extends BaseRequest implements Serializable {
	/**
	 * isRandom is an int, not a boolean; whatever number is set goes out unchanged, 0 by default.
	 */
	public int isRandom;
	public int page;
	public String userCode;

	public void setIsRandom(int isRandom) {
		this.isRandom = isRandom;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
