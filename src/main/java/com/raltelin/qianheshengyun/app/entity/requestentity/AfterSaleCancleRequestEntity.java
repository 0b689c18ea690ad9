/*
 * After-sale cancel request: BaseRequest plus one after-sale code.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class AfterSaleCancleRequestEntity extends BaseRequest {

    public String afterSaleCode;  //售后编号
}
