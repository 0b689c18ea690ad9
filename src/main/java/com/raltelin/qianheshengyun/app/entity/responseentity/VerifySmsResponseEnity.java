/*
 * Response that returns an SMS check code, checkCode, beyond BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class VerifySmsResponseEnity extends BaseResponse {
	public String checkCode;// 验证码
}
