package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class QRResponseEntity extends BaseResponse implements Serializable {
	/**
	 * Both stay null when their key is absent; callers have to handle that before using them.
	 */
	public String gotoContent;
	public String gotoType;

	public String getGotoContent() {
		return gotoContent;
	}

	public String getGotoType() {
		return gotoType;
	}
}
