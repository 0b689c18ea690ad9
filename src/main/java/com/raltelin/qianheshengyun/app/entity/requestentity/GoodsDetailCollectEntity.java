package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GoodsDetailCollectEntity extends BaseRequest implements Serializable {
	public String operateType;
	/**
	 * A list despite the singular name, so it goes out as a JSON array. skuCode and skuPrice have
	 * no setters.
	 */
	public List<String> productCode;
	public String skuCode;
	public String skuPrice;

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setProductCode(List<String> productCode) {
		this.productCode = productCode;
	}
}
