/*
 * Response adding three string fields, ccvid, resultType and resultObject, to BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class UpdateResponse extends BaseResponse{
    public String ccvid;
    public String resultType;
    public String resultObject;
}
