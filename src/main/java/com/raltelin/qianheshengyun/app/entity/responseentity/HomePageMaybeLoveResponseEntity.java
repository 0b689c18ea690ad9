/*
 * Holds one page of maybe-love product recommendations returned with a base response, together
 * with the page number and a channel name. The list and page are private behind accessors, while
 * recBarName is public and accessed directly.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;

import java.io.Serializable;
import java.util.List;

public class HomePageMaybeLoveResponseEntity extends BaseResponse implements Serializable{
	private static final long serialVersionUID = -5974192144299696840L;
	/**
	 * 猜你喜欢推荐
	 */
	private List<HomePageMaybeLoveEntity> productMaybeLove;
	/**
	 * 当前页 (必填)
	 */
	private int pagination;
	/**
	 * 频道/栏目名称
	 */
	public String recBarName;

	@Override
	public String toString() {
		// Prints only the product list and page number.
		return "HomePageMaybeLoveResponseEntity [productMaybeLove=" + productMaybeLove + ", pagination=" + pagination + "]";
	}

	public int getPagination() {
		return pagination;
	}

	/**
	 * pagination is an int, so an unset value reads as 0 and no range is checked here.
	 */
	public void setPagination(int pagination) {
		this.pagination = pagination;
	}

	public List<HomePageMaybeLoveEntity> getProductMaybeLove() {
		return productMaybeLove;
	}

	public void setProductMaybeLove(List<HomePageMaybeLoveEntity> productMaybeLove) {
		this.productMaybeLove = productMaybeLove;
	}

	
	
}
