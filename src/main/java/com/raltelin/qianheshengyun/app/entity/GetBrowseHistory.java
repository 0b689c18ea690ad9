package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GetBrowseHistory implements Serializable {
	/**
	 * Prices are strings as sent; any arithmetic needs parsing first.
	 */
	public String groupBuyingPrice;
	/**
	 * Null when the key is absent, as with tagInfoList.
	 */
	public List<LabelsInfoBean> labelsInfo;
	public String mainpicUrl;
	public String marketPrice;
	public String proClassifyTag;
	public String productCode;
	public String productName;
	/**
	 * A status string, compared as text and never parsed here.
	 */
	public String productStatus;
	public String productType;
	public String sellPrice;
	public String skuPrice;
	public List<TagListInfoBean> tagInfoList;
	/**
	 * Has no getter and is read only through the public field.
	 */
	public String labelsPic;

	public String getGroupBuyingPrice() {
		return groupBuyingPrice;
	}

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public String getMainpicUrl() {
		return mainpicUrl;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getProClassifyTag() {
		return proClassifyTag;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public String getProductType() {
		return productType;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public List<TagListInfoBean> getTagInfoList() {
		return tagInfoList;
	}
}
