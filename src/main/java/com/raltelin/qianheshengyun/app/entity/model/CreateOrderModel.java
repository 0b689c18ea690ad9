/*
 * Pairs the order confirmation request used to create an order with the confirmation result
 * entity. A caller fills request before the call and reads response afterwards.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmResultEntity;

import java.io.Serializable;

/**
 * 创建订单model
 * 
 */
public class CreateOrderModel implements Serializable {
	private static final long serialVersionUID = 749565964458813094L;
	public OrderConfirmRequestEntity request;
	public OrderConfirmResultEntity response;
	
	@Override
	public String toString() {
		return "CreateOrderModel [request=" + request + ", response="
				+ response + "]";
	}
}
