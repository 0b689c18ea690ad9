package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LiveProductResponseEntity extends BaseResponse implements Serializable {
	public String productCode;
	/**
	 * num has no getter and reads as 0 when the key is absent.
	 */
	public int num;

	public String getProductCode() {
		return productCode;
	}
}
