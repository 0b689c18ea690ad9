package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ScanCodeAddAddressRequest extends BaseRequest implements Serializable {
	/**
	 * Both codes are sent as given; a code that is never set stays null in the request.
	 */
	public String collageCode;
	public String orderCode;

	public void setCollageCode(String collageCode) {
		this.collageCode = collageCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
