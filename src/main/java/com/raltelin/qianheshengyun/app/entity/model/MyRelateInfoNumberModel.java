/*
 * Pairs an OrderNumEntity request with the per-status order count response. The request type comes
 * from the entity package rather than the request entity package.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.OrderNumEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderNumberInterfaceEntity;

import java.io.Serializable;

/**
 * 我的相关信息 -- 各个订单数量model
 * 
 */
public class MyRelateInfoNumberModel implements Serializable {
	private static final long serialVersionUID = -6772664187517256524L;
	public OrderNumEntity request;
	public OrderNumberInterfaceEntity response;
	@Override
	public String toString() {
		return "MyRelateInfoNumberModel [request=" + request + ", response="
				+ response + "]";
	}
}
