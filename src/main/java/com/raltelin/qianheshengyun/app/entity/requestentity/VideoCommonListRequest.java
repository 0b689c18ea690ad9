package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class VideoCommonListRequest extends BaseRequest implements Serializable {
	/**
	 * page is an int and stays 0 unless setPage is called.
	 */
	public int page;
	public String videoCode;

	public void setPage(int page) {
		this.page = page;
	}

	public void setVideoCode(String videoCode) {
		this.videoCode = videoCode;
	}
}
