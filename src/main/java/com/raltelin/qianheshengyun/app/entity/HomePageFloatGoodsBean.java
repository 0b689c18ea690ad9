package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageFloatGoodsBean implements Serializable {
	/**
	 * A smaller item view whose fields share their names, and so their keys, with HomeGoodsEntity.
	 */
	public List<LabelsInfoBean> labelsInfo;
	public String mainpicUrl;
	public String markPrice;
	public String proClassifyTag;
	public String productCode;
	public String productName;
	/**
	 * Prices are strings, so parse them before comparing or summing.
	 */
	public String sellPrice;

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public String getMainpicUrl() {
		return mainpicUrl;
	}

	public String getMarkPrice() {
		return markPrice;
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

	public String getSellPrice() {
		return sellPrice;
	}
}
