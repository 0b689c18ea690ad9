/*
 * Pairs the order list request with an OrderListEntity response in two public fields, printed
 * together by toString.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.OrderListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderListEntity;

import java.io.Serializable;

/**
 * 订单列表model
 * 
 */
public class OrderListModel implements Serializable {
	private static final long serialVersionUID = 1478934495606533550L;
	public OrderListRequestEntity request;
	public OrderListEntity response;
	@Override
	public String toString() {
		return "OrderListModel [request=" + request + ", response=" + response
				+ "]";
	}
}
