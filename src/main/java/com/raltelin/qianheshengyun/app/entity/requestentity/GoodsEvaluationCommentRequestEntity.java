package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GoodsEvaluationCommentRequestEntity extends BaseRequest implements Serializable {
	/**
	 * The key is product_code with an underscore, unlike productCode in the other requests.
	 * Renaming the field changes it.
	 */
	public String product_code;

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}
}
