/*
 * Extends BaseResponse with a public status code and phone number.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;

public class InviteFriend extends BaseResponse{

	public int status;
    public String phoneNumber;
}
