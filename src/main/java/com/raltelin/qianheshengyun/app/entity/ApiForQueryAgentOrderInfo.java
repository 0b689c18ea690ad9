package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ApiForQueryAgentOrderInfo implements Serializable {
	public List<ApiSellerListResult> apiSellerList;
	/**
	 * Money and counts arrive as strings, so parse them before doing arithmetic. The snake_case
	 * names must match the JSON keys.
	 */
	public String due_money;
	public String order_code;
	public String order_status;
	public String predict_money;
	public String total_product_number;

	public List<ApiSellerListResult> getApiSellerList() {
		return apiSellerList;
	}

	public String getDue_money() {
		return due_money;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getPredict_money() {
		return predict_money;
	}

	public String getTotal_product_number() {
		return total_product_number;
	}
}
