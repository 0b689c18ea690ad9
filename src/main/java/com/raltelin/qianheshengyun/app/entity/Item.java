package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Item implements Serializable {
	/**
	 * Mixes string and list fields; lists are null when their keys are absent.
	 */
	public List<String> activityList;
	/**
	 * Stock and sale counts are strings, so parse them before any numeric test.
	 */
	public String allSkuRealStock;
	/**
	 * The only int field; it reads 0 when absent.
	 */
	public int collagePersonCount;
	/**
	 * Several price fields coexist, and which one is shown is decided outside this class.
	 */
	public String currentPrice;
	public String flagStock;
	public String groupBuyingPrice;
	public String id;
	public String imgUrl;
	public List<LabelsInfoBean> labelsInfo;
	public String markPrice;
	public String name;
	public String originalPrice;
	public String proClassifyTag;
	public String productCode;
	public List<String> productFlag;
	public String productName;
	public String productNumber;
	public String productPic;
	public String productType;
	public String saleNum;
	public String salePrice;
	public String skuPrice;
	public String stockNum;
	public String tag;
	public List<TagListInfoBean> tagInfoList;
	public List<String> tagList;
	/**
	 * Defaults to false and is the only field with a setter.
	 */
	public boolean select;
	/**
	 * Has no getter and is read only through the field.
	 */
	public String labelsPic;

	public List<String> getActivityList() {
		return activityList;
	}

	public String getAllSkuRealStock() {
		return allSkuRealStock;
	}

	public int getCollagePersonCount() {
		return collagePersonCount;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getFlagStock() {
		return flagStock;
	}

	public String getGroupBuyingPrice() {
		return groupBuyingPrice;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public String getMarkPrice() {
		return markPrice;
	}

	public String getName() {
		return name;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getProClassifyTag() {
		return proClassifyTag;
	}

	public String getProductCode() {
		return productCode;
	}

	public List<String> getProductFlag() {
		return productFlag;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNumber() {
		return productNumber;
	}

	public String getProductPic() {
		return productPic;
	}

	public String getProductType() {
		return productType;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public String getStockNum() {
		return stockNum;
	}

	public String getTag() {
		return tag;
	}

	public List<TagListInfoBean> getTagInfoList() {
		return tagInfoList;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
