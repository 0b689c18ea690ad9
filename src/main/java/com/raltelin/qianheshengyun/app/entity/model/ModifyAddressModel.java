/*
 * Pairs the address request entity with a library BaseResponse. The modify call therefore gets
 * back only the generic response fields, not a consignee entity.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.requestentity.ConsigneeRequestEntity;

import java.io.Serializable;

/**
 * 修改地址model
 *
 */
public class ModifyAddressModel implements Serializable {
	private static final long serialVersionUID = -6184177107146080295L;
	public ConsigneeRequestEntity request;
	public BaseResponse response;
	@Override
	public String toString() {
		return "ModifyAddressModel [request=" + request + ", response="
				+ response + "]";
	}
}
