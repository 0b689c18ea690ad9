/*
 * Response adding the after-sale order code, afterCode, to BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class SubmitSaleInfoResponseEntity extends BaseResponse {

	// 售后单号
	public String afterCode;

}
