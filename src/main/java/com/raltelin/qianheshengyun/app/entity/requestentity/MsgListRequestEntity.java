/*
 * Paged message list request for one classifyCode; pageNo and pageSize default to 0.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class MsgListRequestEntity extends BaseRequest {

    public String classifyCode;
    public int pageNo;
    public int pageSize;
}
