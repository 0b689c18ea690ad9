/*
 * After-sale application request naming the order, package and product, with isChangeGoods kept as
 * a string.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class ApplicationSaleRequestEntity extends BaseRequest {

    public String isChangeGoods;
    public String orderCode;  //订单编号
    public String orderSeq;  //包裹编号
    public String productCode;//商品编号
}
