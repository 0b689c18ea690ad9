/*
 * Serializable response body that adds nothing to BaseResponse except a fixed serialVersionUID.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class CheckIdCardResponseEntity extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -8793740829418279054L;

}
