/*
 * Pairs the recommended product query request with its response. With no toString override,
 * printing the model gives only the class name and hash code.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;

import java.io.Serializable;

/**
 * 查询推荐商品信息型
 * 
 */
public class RecProductInfoModel implements Serializable {
	private static final long serialVersionUID = 1741105755810149281L;
	public RecProductInfoRequestEntity request;
	public RecProductInfoResponseEntity response;
}
