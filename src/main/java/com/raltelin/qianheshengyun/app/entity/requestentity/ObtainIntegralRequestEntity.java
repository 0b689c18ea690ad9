/*
 * Points-claim request; both codes start as empty strings, not null, and have setters but no
 * getters.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 领取积分请求参数
 */

public class ObtainIntegralRequestEntity extends BaseRequest {

    /**
     * 互动code
     */
    String huDongCode="";
    /**
     * 商品code
     */
    String productCode="";

    /**
     * 互动code
     * @param huDongCode
     */
    public void setHuDongCode(String huDongCode) {
        // Stores the argument as given, so passing null replaces the empty default.
        this.huDongCode = huDongCode;
    }

    /**
     * 商品code
     * @param productCode
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
