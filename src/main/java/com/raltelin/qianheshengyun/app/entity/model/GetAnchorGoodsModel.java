/*
 * Pairs the request for goods linked to an anchor with its response. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and any change to the class alters it.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.GetAnchorGoodsRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GetAnchorGoodsResponseEntity;

import java.io.Serializable;

/**
 * 获取主播关联商品Model
 *
 */
public class GetAnchorGoodsModel implements Serializable {
	public GetAnchorGoodsRequestEntity request;
	public GetAnchorGoodsResponseEntity response;
	@Override
	public String toString() {
		return "GetAnchorGoodsModel [request=" + request + ", response="
				+ response + "]";
	}
}
