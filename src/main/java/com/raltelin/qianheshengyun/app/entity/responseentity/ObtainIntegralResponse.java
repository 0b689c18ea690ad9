/*
 * Carries an integral count returned with a base response.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class ObtainIntegralResponse extends BaseResponse implements Serializable{
	
	/**
	 * Package-private with no initializer, so it reads 0 until code in this package sets it.
	 */
	int integralNum;

	public int getIntegralNum() {
		return integralNum;
	}

	
}
