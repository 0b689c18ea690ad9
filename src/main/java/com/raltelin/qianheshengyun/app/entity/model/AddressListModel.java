/*
 * Pairs the request for the address list with a consignee response entity, so the list result
 * shares its response type with the add-address model.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.AddressListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ConsigneeResponseEntity;

import java.io.Serializable;

/**
 * 地址列表model
 *
 */
public class AddressListModel implements Serializable {
	private static final long serialVersionUID = 1667134285132118014L;
	public AddressListRequestEntity request;
	public ConsigneeResponseEntity response;
	
	@Override
	public String toString() {
		return "AddressListModel [request=" + request + ", response="
				+ response + "]";
	}
}
