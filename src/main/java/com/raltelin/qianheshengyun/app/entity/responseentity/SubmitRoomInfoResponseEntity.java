/*
 * Response type that adds only Serializable to BaseResponse; its toString just returns the
 * parent's result.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class SubmitRoomInfoResponseEntity extends BaseResponse implements Serializable{

	@Override
	public String toString() {
		return super.toString();
	}

}
