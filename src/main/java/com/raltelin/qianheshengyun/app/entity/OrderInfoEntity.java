package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderInfoEntity extends BaseResponse implements Serializable {
	/**
	 * Gson also fills the BaseResponse fields from the same JSON object as these.
	 */
	public String app_vision;
	public List<OrderGoodsInfoEntity> apiSellerList;
	public String buyerShowIntegral;
	public String collageCode;
	/**
	 * countPage is an int and stays 0 when the key is missing, while nextPage is a String.
	 */
	public int countPage;
	public String cue_words;
	public String default_Pay_type;
	public String due_money;
	public String group_buying_status;
	public String integral;
	public String isChangeGoods;
	/**
	 * An int flag, unlike the string flags around it; a missing key gives 0.
	 */
	public int isDeleteOrder;
	public String isSeparateOrder;
	public String needCount;
	public List<AfterSaleGoods> orderList;
	public String orderStatusNumber;
	public String order_code;
	public String order_status;
	public String order_type;
	public ArrayList<OrderButton> orderButtonList;
	/**
	 * apiSelle, buyer_code and nextPage have setters only, and with order_code and order_status
	 * they are the fields this class lets callers change.
	 */
	public String apiSelle;
	public String buyer_code;
	public String nextPage;

	public List<OrderGoodsInfoEntity> getApiSellerList() {
		return apiSellerList;
	}

	public void setApiSellerList(List<OrderGoodsInfoEntity> apiSellerList) {
		this.apiSellerList = apiSellerList;
	}

	public String getBuyerShowIntegral() {
		return buyerShowIntegral;
	}

	public String getCollageCode() {
		return collageCode;
	}

	public int getCountPage() {
		return countPage;
	}

	public String getCue_words() {
		return cue_words;
	}

	public String getDefault_Pay_type() {
		return default_Pay_type;
	}

	public String getDue_money() {
		return due_money;
	}

	public String getGroup_buying_status() {
		return group_buying_status;
	}

	public String getIntegral() {
		return integral;
	}

	public String getIsChangeGoods() {
		return isChangeGoods;
	}

	public int getIsDeleteOrder() {
		return isDeleteOrder;
	}

	public String getIsSeparateOrder() {
		return isSeparateOrder;
	}

	public String getNeedCount() {
		return needCount;
	}

	public List<AfterSaleGoods> getOrderList() {
		return orderList;
	}

	public String getOrderStatusNumber() {
		return orderStatusNumber;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setApiSelle(String apiSelle) {
		this.apiSelle = apiSelle;
	}

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}
}
