package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.CollagePersonInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderPaySuccessRelativeGoodsResponse extends BaseResponse implements Serializable {
	public String collagePerson;
	public String collageStatus;
	public String collageType;
	public String endTime;
	public List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> products;
	/**
	 * The key is cCategory with a lower-case c first; Gson matches the field name exactly.
	 */
	public String cCategory;
	/**
	 * Absent reads false; a JSON string "true" also gives true.
	 */
	public boolean flag;
	public int pagination;
	public List<CollagePersonInfo> personInfo;
	public List<RecommendProduce> productMaybeLove;
	public String reCollage;
	public String recBarName;

	public List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> getProducts() {
		return products;
	}

	public String getcCategory() {
		return cCategory;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * Static so Gson can build it without an outer instance. ScanCodeAddAddressResponse also holds
	 * lists of this type, so a change here changes both parsings.
	 */
	public static class CorrelationProduct implements Serializable {
		public String productPic;
		public String productName;
		public String productPrice;
		public String productCode;

		public String getProductPic() {
			return productPic;
		}

		public String getProductName() {
			return productName;
		}

		public String getProductPrice() {
			return productPrice;
		}

		public String getProductCode() {
			return productCode;
		}
	}
}
