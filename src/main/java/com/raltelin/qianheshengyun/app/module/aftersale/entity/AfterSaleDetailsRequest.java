/*
 * Request for an after-sale details lookup, carrying one after-sale code on top of the base
 * request fields.
 */
package com.raltelin.qianheshengyun.app.module.aftersale.entity;

import com.raltelin.library.common.entity.BaseRequest;

public class AfterSaleDetailsRequest extends BaseRequest {
	private String afterCode;
	
	public String getAfterCode() {
		return afterCode;
	}

	public void setAfterCode(String afterCode) {
		this.afterCode = afterCode;
	}
	
	
}
