/*
 * Coupon data for a product, held in public fields with no accessors and read or written directly.
 */
package com.raltelin.qianheshengyun.app.module.product.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class ProductEnableCouponsResp extends BaseResponse {
    public int couponForGetCount;
    public List<ProductEnableCouponEntity> couponForGetList;
    public List<String> couponNames;
}
