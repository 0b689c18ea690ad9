/*
 * Pairs the request for applying for after-sale service with its response entity. Both public
 * fields are written and read directly, with no checks.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.ApplicationSaleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ApplicationSaleResponseEntity;

import java.io.Serializable;

/**
 * 申请售后
 * 
 */
public class ApplicationSaleModel implements Serializable {
	private static final long serialVersionUID = -6182856891742842212L;
	public ApplicationSaleRequestEntity request;
	public ApplicationSaleResponseEntity response;
	@Override
	public String toString() {
		return "ApplicationSaleModel [request=" + request + ", response="
				+ response + "]";
	}
}
