/*
 * Response body made of public fields. It holds a reimburse type list, three reason lists typed as
 * CancelShipReason or ReimburseType, price, notice and out-of-date strings, an int maximum return
 * count, and the int flag documented below.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.CancelShipReason;
import com.raltelin.qianheshengyun.app.entity.ReimburseType;

import java.util.ArrayList;

public class ApplicationSaleResponseEntity extends BaseResponse {
	public ArrayList<ReimburseType> reimburseType;
	public ArrayList<CancelShipReason> reimburseReason;
	public ArrayList<CancelShipReason> changeGoodsReason;
	public String skuPrice;
	public String notice_content;
	public String outDateFlag;
	public String outDateMsg;
	public int maxReturnNum;
	/**
	 * 1需要提示是否退积分
	 */
	public int turnToAfterSale;
	public String integralReturnAlert;
}
