/*
 * Paged response body with public fields: an ArrayList of AfterSaleGoods plus the page count and
 * the current page number as ints.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.AfterSaleGoods;

import java.util.ArrayList;

public class AfterSaleResponseEntity extends BaseResponse {
	public ArrayList<AfterSaleGoods> orderList;
	public int countPage;
	public int nowPage;

}
