package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderDetailGiftEntity implements Serializable {
	public String afterCode;
	public List<OrderButton> buttonListKJT;
	public String detailsName;
	public String detailsNumber;
	public String pictureUrl;
	public String productCodeKJT;
	/**
	 * Kept as a String, unlike the boolean productSync in OrderDetailGoodsInfoEntity, so
	 * isProductSync() returns text and callers compare strings.
	 */
	public String productSync;
	public String noPassCustom;
	public String productPrompt;

	public String getDetailsName() {
		return detailsName;
	}

	public String getDetailsNumber() {
		return detailsNumber;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getProductCodeKJT() {
		return productCodeKJT;
	}

	public String isProductSync() {
		return productSync;
	}
}
