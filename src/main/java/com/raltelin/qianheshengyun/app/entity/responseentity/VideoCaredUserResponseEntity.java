package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class VideoCaredUserResponseEntity extends BaseResponse implements Serializable {
	/**
	 * Both flags are strings, so compare with equals on the value sent, not ==.
	 */
	public String isConcern;
	public String isPraise;

	public String getIsConcern() {
		return isConcern;
	}

	public String getIsPraise() {
		return isPraise;
	}
}
