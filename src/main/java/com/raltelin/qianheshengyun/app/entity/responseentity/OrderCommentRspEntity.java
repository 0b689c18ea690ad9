package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.ApiOrderDetailsBalancePayResult;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailActivityEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailRemarkEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderCommentRspEntity extends BaseResponse implements Serializable {
	public List<LogisticaMsgEntity> apiHomeOrderTrackingListResult;
	public String consigneeAddress;
	public String consigneeName;
	public String consigneeTelephone;
	public String create_time;
	/**
	 * Amount fields such as czjAmt, lpkAmt and zckAmt are ints that read as 0 when absent, while
	 * money fields such as due_money are Strings and stay null.
	 */
	public int czjAmt;
	public String due_money;
	public String flagTheSea;
	public String freight;
	public int fullSubtraction;
	public String buyerShowIntegral;
	public int countPage;
	public String integral;
	/**
	 * nowPage and countPage read as 0 when absent, so a missing page count looks like zero pages.
	 */
	public int nowPage;
	public List<ProductItemListBean> productItemList;
	public String tipText;
	public int hjyBean;
	public String idNumber;
	public int integralMoney;
	public String separateOrder;
	public String showPay;
	public String logisticsTips;
	public int lpkAmt;
	public List<OrderDetailActivityEntity> orderActivityDetailsResult;
	public String orderActivityRem;
	public List<OrderDetailRemarkEntity> orderActivityRemarkDetailsResult;
	public List<ApiOrderDetailsBalancePayResult> orderDetailsBalancePay;
	public String orderType;
	public String order_code;
	public String order_money;
	public String order_status;
	public int productIntegral;
	public String remainTime;
	public String tariffMoney;
	public int zckAmt;

	public String getBuyerShowIntegral() {
		return buyerShowIntegral;
	}

	public int getCountPage() {
		return countPage;
	}

	public String getIntegral() {
		return integral;
	}

	public int getNowPage() {
		return nowPage;
	}

	public List<ProductItemListBean> getProductItemList() {
		return productItemList;
	}

	public String getTipText() {
		return tipText;
	}

	/**
	 * Despite the is prefix, this returns the raw String, so callers compare its text.
	 */
	public String isSeparateOrder() {
		return separateOrder;
	}

	/**
	 * Also returns the raw String rather than a boolean.
	 */
	public String isShowPay() {
		return showPay;
	}

	/**
	 * order_code is the only field here with a setter.
	 */
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	/**
	 * One ordered item. Its comment list stays null when the key is absent.
	 */
	public static class ProductItemListBean implements Serializable {
	public String skuCode;

		public String getSkuCode() {
			return skuCode;
		}
		public List<com.raltelin.qianheshengyun.app.entity.CdogProductComment> productCommentList;
		public String productName;
		public String picUrl;
		public String orderCode;
		public String productCode;
		public String color;
		public String style;

		public List<com.raltelin.qianheshengyun.app.entity.CdogProductComment> getProductCommentList() {
			return productCommentList;
		}

		public String getProductName() {
			return productName;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getOrderCode() {
			return orderCode;
		}

		public String getProductCode() {
			return productCode;
		}

		public String getColor() {
			return color;
		}

		public String getStyle() {
			return style;
		}
	}
}
