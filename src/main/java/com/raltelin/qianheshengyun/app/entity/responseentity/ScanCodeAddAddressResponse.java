package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.CollagePersonInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ScanCodeAddAddressResponse extends BaseResponse implements Serializable {
	public String collagePerson;
	public String collageStatus;
	public String collageType;
	public String endTime;
	/**
	 * Reuses OrderPaySuccessRelativeGoodsResponse.CorrelationProduct, so changing that nested
	 * class changes how this list parses too.
	 */
	public List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> products;
	public String cCategory;
	/**
	 * Reads false when the key is absent.
	 */
	public boolean flag;
	public List<CollagePersonInfo> personInfo;
	public String reCollage;

	public List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> getProducts() {
		return products;
	}

	public String getcCategory() {
		return cCategory;
	}

	public boolean isFlag() {
		return flag;
	}
}
