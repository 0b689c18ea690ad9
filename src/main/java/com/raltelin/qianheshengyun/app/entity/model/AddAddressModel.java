/*
 * Pairs the request entity sent when adding a shipping address with the consignee response that
 * comes back. Both are public fields with no accessors, and toString shows each one through its
 * own toString.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.ConsigneeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ConsigneeResponseEntity;

import java.io.Serializable;

/**
 * 添加收货地址model
 * 
 */
public class AddAddressModel implements Serializable {
	private static final long serialVersionUID = 3657181727752121298L;
	public ConsigneeRequestEntity request;
	public ConsigneeResponseEntity response;
	@Override
	public String toString() {
		return "AddAddressModel [request=" + request + ", response="
				+ response + "]";
	}
}
