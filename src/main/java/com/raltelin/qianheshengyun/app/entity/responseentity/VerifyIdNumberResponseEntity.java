/*
 * Response that adds no fields of its own to BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class VerifyIdNumberResponseEntity extends BaseResponse {
}
