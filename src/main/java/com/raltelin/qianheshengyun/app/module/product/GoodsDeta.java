/*
 * Holds the responses gathered for one product detail screen: two product responses of the same
 * type, recommendations, SKU data and usable coupons. It has only public fields and no logic.
 */
package com.raltelin.qianheshengyun.app.module.product;

import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponsResp;

/**
 * 描述:商品详情数据
 */

public class GoodsDeta {
    public GoodsResponseEntity productDate;
    /**
     * Same type as productDate, kept in its own field so both responses can be held at once.
     */
    public GoodsResponseEntity productJfShopDate;
    public RecProductInfoResponseEntity maybeLoveDate;
    public SKUGoodsResponseEntity skuDate;
    public ProductEnableCouponsResp productEnableCouponsResp;//商品可使用的优惠券列表.
}
