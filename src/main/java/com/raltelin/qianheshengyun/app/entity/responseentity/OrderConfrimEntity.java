package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.CouponInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderConfirmDiscountEntity;
import com.raltelin.qianheshengyun.app.entity.OrderSort;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderConfrimEntity extends BaseResponse implements Serializable {
	public List<String> bills;
	/**
	 * Snake-case names are the JSON keys themselves; renaming a field to camelCase leaves it null
	 * after parsing.
	 */
	public String cash_back;
	public String cost_money;
	public int couponAbleNum;
	/**
	 * List fields stay null when the key is absent; an empty JSON array gives an empty list.
	 */
	public List<CouponInfoEntity> coupons;
	public List<OrderConfirmDiscountEntity> disList;
	public List<String> disRemarks;
	public AddressInformationResponseEntity information;
	public List<OrderSort> orders;
	/**
	 * A JSON number lands in binary floating point: 0.1 + 0.2 is 0.30000000000000004 here, so
	 * round before display or comparison.
	 */
	public double pay_money;
	public String pay_type;
	public String prompt;
	public List<SkuGoodsInfoEntity> resultGoodsInfo;
	public String sent_money;
	public String sourceFlag;

	public List<String> getBills() {
		return bills;
	}

	public String getCash_back() {
		return cash_back;
	}

	public String getCost_money() {
		return cost_money;
	}

	public int getCouponAbleNum() {
		return couponAbleNum;
	}

	public List<CouponInfoEntity> getCoupons() {
		return coupons;
	}

	public List<OrderConfirmDiscountEntity> getDisList() {
		return disList;
	}

	public List<String> getDisRemarks() {
		return disRemarks;
	}

	public AddressInformationResponseEntity getInformation() {
		return information;
	}

	public List<OrderSort> getOrders() {
		return orders;
	}

	public double getPay_money() {
		return pay_money;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getPrompt() {
		return prompt;
	}

	public List<SkuGoodsInfoEntity> getResultGoodsInfo() {
		return resultGoodsInfo;
	}

	public String getSent_money() {
		return sent_money;
	}

	public String getSourceFlag() {
		return sourceFlag;
	}
}
