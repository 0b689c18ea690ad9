package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PayListResultEntity extends BaseResponse implements Serializable {
	/**
	 * Null when the key is absent; an element that is a JSON object or array makes parsing throw.
	 */
	public List<String> paymentTypeAll;

	public List<String> getPaymentTypeAll() {
		return paymentTypeAll;
	}
}
