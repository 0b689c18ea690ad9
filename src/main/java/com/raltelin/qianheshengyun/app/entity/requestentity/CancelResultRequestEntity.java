/*
 * Request carrying one order code on top of BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class CancelResultRequestEntity extends BaseRequest {

	public String orderCode;

}
