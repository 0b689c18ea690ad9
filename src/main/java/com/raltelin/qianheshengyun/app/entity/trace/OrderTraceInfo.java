/*
 * Serializable holder for one shipment record of an order: a waybill, the value in
 * logisticse_name, a list of TraceOrderDetailInfo and a list of KJTExpressDetailInfo, plus
 * order_code and order_code_seq. It has no logic of its own. Each setter stores the reference it
 * is given, so a list set here stays shared with the caller, and later changes to that list show
 * through the getters.
 */
package com.raltelin.qianheshengyun.app.entity.trace;

import java.io.Serializable;
import java.util.List;

public class OrderTraceInfo implements Serializable {
	/**
	 * A fixed serial id keeps serialized instances readable across builds, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 4971303636921409284L;

	private String waybill;
	private String logisticse_name;
	private List<TraceOrderDetailInfo> productList;
	private List<KJTExpressDetailInfo> expressList;
	private String order_code_seq;
	private String order_code;

	public String getWaybill() {
		return waybill;
	}
	public void setWaybill(String waybill) {
		this.waybill = waybill;
	}
	public String getLogisticse_name() {
		return logisticse_name;
	}
	public void setLogisticse_name(String logisticse_name) {
		this.logisticse_name = logisticse_name;
	}
	public List<TraceOrderDetailInfo> getProductList() {
		return productList;
	}
	public void setProductList(List<TraceOrderDetailInfo> productList) {
		this.productList = productList;
	}
	public List<KJTExpressDetailInfo> getExpressList() {
		return expressList;
	}
	public void setExpressList(List<KJTExpressDetailInfo> expressList) {
		this.expressList = expressList;
	}
	public String getOrder_code_seq() {
		return order_code_seq;
	}
	public void setOrder_code_seq(String order_code_seq) {
		this.order_code_seq = order_code_seq;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

}
