package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CollectProduct implements Serializable {
	public String depreciateInfo;
	/**
	 * An int, so a missing key reads as 0; the price fields below are Strings and stay null
	 * instead.
	 */
	public int collagePersonCount;
	public String groupBuyingPrice;
	public List<LabelsInfoBean> labelsInfo;
	public String marketPrice;
	public String picture;
	public String proClassifyTag;
	public String productCode;
	public String productName;
	public String productStatus;
	public String productType;
	public String sellPrice;
	public String skuPrice;
	public String skuStock;
	public List<TagListInfoBean> tagInfoList;
	public List<String> tagList;
	public String showDepreciate;
	public String labelsPic;

	public int getCollagePersonCount() {
		return collagePersonCount;
	}

	public String getGroupBuyingPrice() {
		return groupBuyingPrice;
	}

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPicture() {
		return picture;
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

	public String getSkuStock() {
		return skuStock;
	}

	public List<TagListInfoBean> getTagInfoList() {
		return tagInfoList;
	}

	public List<String> getTagList() {
		return tagList;
	}

	/**
	 * Returns showDepreciate, not the isShowDepreciate field below; the two are separate JSON
	 * keys.
	 */
	public String isShowDepreciate() {
		return showDepreciate;
	}
	/**
	 * This is a separate key from showDepreciate and has no getter here.
	 */
	public String isShowDepreciate;

}
