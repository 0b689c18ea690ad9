package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LogisticaMsgRequestEntity extends BaseRequest implements Serializable {
	public String order_code;

	/**
	 * The key is order_code with an underscore. Renaming the field changes the key.
	 */
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
}
