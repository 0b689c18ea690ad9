/*
 * Response adding one public tips String to BaseResponse; toString prints only that field.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class SalesreturnResponseEntity extends BaseResponse {
	public String tips;
	
	@Override
	public String toString() {
		return "SalesreturnResponseEntity [tips=" + tips + "]";
	}
}
