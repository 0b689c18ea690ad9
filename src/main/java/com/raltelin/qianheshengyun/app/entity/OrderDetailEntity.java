package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderDetailEntity implements Serializable {
	/**
	 * Gson leaves each list field null, not empty, when its key is missing, so check before
	 * iterating.
	 */
	public List<LogisticaMsgEntity> apiHomeOrderTrackingListResult;
	public String consigneeAddress;
	public String consigneeName;
	public String consigneeTelephone;
	public String create_time;
	public String default_Pay_type;
	/**
	 * Amounts such as due_money, freight and order_money come as strings and are kept as received;
	 * parse before any arithmetic.
	 */
	public String due_money;
	public String failureTimeReminder;
	public String freight;
	public BillInfoEntity invoiceInformation;
	public List<OrderDetailActivityEntity> orderActivityDetailsResult;
	public List<OrderDetailRemarkEntity> orderActivityRemarkDetailsResult;
	public List<OrderDetailGoodsInfoEntity> orderSellerList;
	public String order_code;
	public String order_money;
	public String order_status;
	public String pay_type;
	public String yc_delivergoods_user_nam;

	public List<LogisticaMsgEntity> getApiHomeOrderTrackingListResult() {
		return apiHomeOrderTrackingListResult;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getConsigneeTelephone() {
		return consigneeTelephone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDefault_Pay_type() {
		return default_Pay_type;
	}

	public String getDue_money() {
		return due_money;
	}

	public String getFailureTimeReminder() {
		return failureTimeReminder;
	}

	public String getFreight() {
		return freight;
	}

	public BillInfoEntity getInvoiceInformation() {
		return invoiceInformation;
	}

	public List<OrderDetailActivityEntity> getOrderActivityDetailsResult() {
		return orderActivityDetailsResult;
	}

	public List<OrderDetailRemarkEntity> getOrderActivityRemarkDetailsResult() {
		return orderActivityRemarkDetailsResult;
	}

	public List<OrderDetailGoodsInfoEntity> getOrderSellerList() {
		return orderSellerList;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getOrder_money() {
		return order_money;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getYc_delivergoods_user_nam() {
		return yc_delivergoods_user_nam;
	}
	/**
	 * Gson fills yc_delivergoods_user_nam and yc_delivergoods_user_name only from keys spelled
	 * exactly like them; a response carrying one spelling leaves the other null.
	 */
	public String yc_delivergoods_user_name;
	public String yc_express_num;

	public String getYc_delivergoods_user_name() {
		return yc_delivergoods_user_name;
	}

	public String getYc_express_num() {
		return yc_express_num;
	}
}
