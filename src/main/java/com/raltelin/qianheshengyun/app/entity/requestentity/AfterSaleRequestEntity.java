/*
 * After-sale list request filtered by order code and status, paged by page, which defaults to 0.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class AfterSaleRequestEntity extends BaseRequest {

    public String order_code;   //订单编号
    public String asale_status; //状态
    public int page;
    public String afterCode;

}
