package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.GoodTips;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderDetailGoodsInfoEntity implements Serializable {
	public String afterCode;
	public List<OrderDetailGiftEntity> detailsList;
	public List<GoodTips> goodTips;
	public int integral;
	public String isPlusProduct;
	public String mainpicUrl;
	public String number;
	public String price;
	public String productCode;
	public String productName;
	public String promotionDescribe;
	public String promotionType;
	public List<OrderGoodsProperty> standardAndStyleList;
	/**
	 * Gson leaves this false when the key is absent, as it leaves integral at 0.
	 */
	public boolean productSync;
	public String noPassCustom;
	public ArrayList<OrderButton> orderButtonList;
	public String orderSeq;
	public String productPrompt;
	public String skutCode;

	public List<OrderDetailGiftEntity> getDetailsList() {
		return detailsList;
	}

	public List<GoodTips> getGoodTips() {
		return goodTips;
	}

	public int getIntegral() {
		return integral;
	}

	public String getIsPlusProduct() {
		return isPlusProduct;
	}

	public String getMainpicUrl() {
		return mainpicUrl;
	}

	public String getNumber() {
		return number;
	}

	public String getPrice() {
		return price;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getPromotionDescribe() {
		return promotionDescribe;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public List<OrderGoodsProperty> getStandardAndStyleList() {
		return standardAndStyleList;
	}

	/**
	 * Returns the boolean field productSync, not the string field isProductSync below; Gson fills
	 * the two from different JSON keys.
	 */
	public boolean isProductSync() {
		return productSync;
	}
	public String isProductSync;

}
