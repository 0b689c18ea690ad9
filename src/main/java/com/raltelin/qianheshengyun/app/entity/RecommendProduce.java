package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class RecommendProduce implements Serializable {
	public List<LabelsInfoBean> labelsInfo;
	public String market_price;
	/**
	 * The JSON key is spelled procuctCode; renaming the field changes the key Gson reads.
	 */
	public String procuctCode;
	public String productNameString;
	public String productPrice;
	public String productType;
	public String skuPrice;
	public List<String> tagList;
	/**
	 * labelsPic, mainpic_url, proClassifyTag and recommendId have no getters and are read through
	 * the fields.
	 */
	public String labelsPic;
	public String mainpic_url;
	public String proClassifyTag;
	public String recommendId;

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getProcuctCode() {
		return procuctCode;
	}

	public String getProductNameString() {
		return productNameString;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getProductType() {
		return productType;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public List<String> getTagList() {
		return tagList;
	}
}
