package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.util.List;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GoodsDetailCollectEntity extends BaseRequest implements Serializable {
	public String operateType;
	public String productCode;
	public String skuCode;
	public String skuPrice;

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/** Several products at once, sent as one comma-separated code list. */
	public void setProductCode(List<String> productCodes) {
		this.productCode = String.join(",", productCodes);
	}
}
