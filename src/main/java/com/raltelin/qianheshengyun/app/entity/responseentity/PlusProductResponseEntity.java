package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PlusProductResponseEntity extends BaseResponse implements Serializable {
	public List<PlusSaleProduct> products;
	/**
	 * Reads 0 when the key is absent, the same as a sent zero.
	 */
	public int totalPage;

	public List<PlusSaleProduct> getProducts() {
		return products;
	}

	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Static so Gson builds it without an outer instance.
	 */
	public static class PlusSaleProduct implements Serializable {
		public String proClassifyTag;
		public String productName;
		public List<com.raltelin.qianheshengyun.app.entity.TagListInfoBean> tagInfoList;
		/**
		 * Both prices are doubles: 0.1 + 0.2 gives 0.30000000000000004, so round before display or
		 * comparison.
		 */
		public double orgSellPrice;
		public double plusVipPrice;
		public String productUrl;
		public String productCode;

		public String getProClassifyTag() {
			return proClassifyTag;
		}

		public String getProductName() {
			return productName;
		}

		public List<com.raltelin.qianheshengyun.app.entity.TagListInfoBean> getTagInfoList() {
			return tagInfoList;
		}

		public double getOrgSellPrice() {
			return orgSellPrice;
		}

		public double getPlusVipPrice() {
			return plusVipPrice;
		}

		public String getProductUrl() {
			return productUrl;
		}

		public String getProductCode() {
			return productCode;
		}
	}
}
