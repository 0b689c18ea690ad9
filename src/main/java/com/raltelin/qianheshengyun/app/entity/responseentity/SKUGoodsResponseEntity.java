package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.Province;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsDetail;
import com.raltelin.qianheshengyun.app.entity.requestentity.JfDjsHb;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.CollagePersonInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SKUGoodsResponseEntity extends BaseResponse implements Serializable {
	/**
	 * List fields stay null when their key is missing and are empty only when the JSON sends [];
	 * check for null before iterating.
	 */
	public List<Province> addressList;
	public String commodityName;
	public String commodityPic;
	public String currentPrice;
	/**
	 * Nested objects like this are null when the key is absent or null.
	 */
	public City defaultAddress;
	public String g;
	public int buttonControl;
	public String buttonText;
	public int buyStatus;
	public String collageEndTime;
	public String collagePersonCount;
	public List<CollagePersonInfo> collagePersonList;
	public JfDjsHb jfDjsHb;
	public String collagePlayWay;
	public String collageRuleUrl;
	public CykInfo cykInfo;
	/**
	 * Int fields such as this one read 0 when absent; a quoted whole number like "5" still parses,
	 * but "1.5" or a value past int range makes Gson throw.
	 */
	public int eventDiscount;
	public List<ProductActivity> events;
	public String fanliMoney;
	public String helpRedBagCode;
	public String helpRedBagType;
	public String helpRedBagValue;
	/**
	 * Held as a double, so decimal amounts are approximate; round before showing or comparing.
	 */
	public double hjycoin;
	public String hjycoinTips;
	public List<String> installmentContent;
	public String installmentContentTitle;
	public String installmentTitle;
	public int integral;
	public int integralNum;
	public String integralTips;
	public int limitSecond;
	public PicInfo mainpicUrl;
	public String marketPrice;
	public String memberLevel;
	public String noticeStartTime;
	public String productName;
	public String productStatus;
	public List<PropertyInfoForProtuct> propertyList;
	public String sellPrice;
	public String showFanli;
	public String showPriceCurve;
	public List<SkuGoodsDetail> skuList;
	public String skuPrice;
	/**
	 * skus and skuList are separate keys with different element types; Gson fills each from its
	 * own key only.
	 */
	public List<PlusModelSkuInfo> skus;
	public List<HomePageMaybeLoveEntity> productMaybeLove;
	public List<FullCutMessageEntity> saleMessage;

	public int getButtonControl() {
		return buttonControl;
	}

	public String getButtonText() {
		return buttonText;
	}

	public int getBuyStatus() {
		return buyStatus;
	}

	public String getCollageEndTime() {
		return collageEndTime;
	}

	public String getCollagePersonCount() {
		return collagePersonCount;
	}

	public List<CollagePersonInfo> getCollagePersonList() {
		return collagePersonList;
	}

	public String getCollagePlayWay() {
		return collagePlayWay;
	}

	public String getCollageRuleUrl() {
		return collageRuleUrl;
	}

	public CykInfo getCykInfo() {
		return cykInfo;
	}

	public int getEventDiscount() {
		return eventDiscount;
	}

	public List<ProductActivity> getEvents() {
		return events;
	}

	public String getFanliMoney() {
		return fanliMoney;
	}

	public String getHelpRedBagCode() {
		return helpRedBagCode;
	}

	public String getHelpRedBagType() {
		return helpRedBagType;
	}

	public String getHelpRedBagValue() {
		return helpRedBagValue;
	}

	public double getHjycoin() {
		return hjycoin;
	}

	public String getHjycoinTips() {
		return hjycoinTips;
	}

	public List<String> getInstallmentContent() {
		return installmentContent;
	}

	public String getInstallmentContentTitle() {
		return installmentContentTitle;
	}

	public String getInstallmentTitle() {
		return installmentTitle;
	}

	public int getIntegral() {
		return integral;
	}

	public int getIntegralNum() {
		return integralNum;
	}

	public String getIntegralTips() {
		return integralTips;
	}

	public int getLimitSecond() {
		return limitSecond;
	}

	public PicInfo getMainpicUrl() {
		return mainpicUrl;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public String getNoticeStartTime() {
		return noticeStartTime;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public List<PropertyInfoForProtuct> getPropertyList() {
		return propertyList;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	/**
	 * Gson writes fields directly and never calls these setters; they serve code that changes the
	 * parsed object afterwards.
	 */
	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setBuyStatus(int buyStatus) {
		this.buyStatus = buyStatus;
	}

	public JfDjsHb getJfDjsHb() {
		return jfDjsHb;
	}

	public String getShowFanli() {
		return showFanli;
	}

	public String getShowPriceCurve() {
		return showPriceCurve;
	}

	public List<SkuGoodsDetail> getSkuList() {
		return skuList;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public List<PlusModelSkuInfo> getSkus() {
		return skus;
	}

	/**
	 * Static so Gson builds it without an outer SKUGoodsResponseEntity; ifShow reads 0 when the
	 * key is absent.
	 */
	public static class CykInfo implements Serializable {
		public int ifShow;
		public String cykDiscountAmount;
		public String cykSkuCode;
		public String cykProductCode;

		public int getIfShow() {
			return ifShow;
		}

		public String getCykDiscountAmount() {
			return cykDiscountAmount;
		}

		public String getCykSkuCode() {
			return cykSkuCode;
		}

		public String getCykProductCode() {
			return cykProductCode;
		}
	}
}
