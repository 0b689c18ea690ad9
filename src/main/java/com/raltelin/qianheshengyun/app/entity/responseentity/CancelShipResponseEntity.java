/*
 * Response body that adds no fields to BaseResponse; its toString prints only the inherited
 * resultCode and resultMessage.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class CancelShipResponseEntity extends BaseResponse {
	@Override
	public String toString() {
		return "ConsigneeResponseEntity [resultCode=" + resultCode + ", resultMessage=" + resultMessage + "]";
	}
}
