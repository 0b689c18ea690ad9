/*
 * Request naming one member by memberCode on top of BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class GetRoomIdRequestEntity extends BaseRequest {

    public String memberCode;
}
