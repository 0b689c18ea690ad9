package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.HomePageFloatGoodsBean;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageFloatGoodsListResponseEntity extends BaseResponse implements Serializable {
	/**
	 * pagination and totalPage are ints that read as 0 when absent; the two lists stay null
	 * instead of empty.
	 */
	public int pagination;
	public List<HomePageFloatGoodsBean> productInfoList;
	public List<HomePageMaybeLoveEntity> productMaybeLove;
	public int totalPage;

	public int getPagination() {
		return pagination;
	}

	public List<HomePageFloatGoodsBean> getProductInfoList() {
		return productInfoList;
	}

	public List<HomePageMaybeLoveEntity> getProductMaybeLove() {
		return productMaybeLove;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
