/*
 * Pairs the order detail request and response entities, which come from the base entity package
 * rather than the request and response packages.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.OrderDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailResponseEntity;

import java.io.Serializable;

/**
 * 订单详情列表model
 * 
 */
public class OrderDetailsModel implements Serializable {
	private static final long serialVersionUID = 6806564801404204016L;
	public OrderDetailRequestEntity request;
	public OrderDetailResponseEntity response;
	@Override
	public String toString() {
		return "OrderDetailsModel [request=" + request + ", response="
				+ response + "]";
	}
}
