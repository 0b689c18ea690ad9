/*
 * Request carrying one taskCode on top of BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class BrowerProductSuccessRequest extends BaseRequest{

	public String taskCode;	
	
}
