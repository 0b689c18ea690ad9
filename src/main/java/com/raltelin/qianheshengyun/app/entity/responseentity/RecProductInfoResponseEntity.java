/*
 * Carries one page of recommended products: a heading label, the product list and an int page
 * count, all public with no logic.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;

import java.util.List;

/**
 * 为你推荐列表页返回结果
 */
public class RecProductInfoResponseEntity extends BaseResponse {
	public String recBarName; // 小条name（例如：为你推荐）
	public List<RecommendProduce> productMaybeLove; // 商品列表
	public int pagination; // 剩余页数（page按剩余页数来设定true）
}
