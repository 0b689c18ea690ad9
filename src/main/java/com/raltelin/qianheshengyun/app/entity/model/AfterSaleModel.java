/*
 * Pairs the after-sale request entity with its response entity in public fields. Serializing this
 * model also serializes both non-null parts, and each of them must be Serializable.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleResponseEntity;

import java.io.Serializable;

/**
 * 售后
 * 
 */
public class AfterSaleModel implements Serializable {
	private static final long serialVersionUID = -6182856891742842212L;
	public AfterSaleRequestEntity request;
	public AfterSaleResponseEntity response;
	@Override
	public String toString() {
		return "AfterSaleModel [request=" + request + ", response=" + response
				+ "]";
	}
}
