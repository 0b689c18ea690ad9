/*
 * Pairs the goods detail request with a GoodsResponseEntity response. Both are public fields that
 * are set and read directly, with no accessors.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailRequestEntity;

import java.io.Serializable;

public class ProductDetailsModel implements Serializable {
	private static final long serialVersionUID = 7879929547916473624L;
	public GoodsDetailRequestEntity request;
	public GoodsResponseEntity response;
	@Override
	public String toString() {
		return "ProductDetailsModel [request=" + request + ", response="
				+ response + "]";
	}
}
