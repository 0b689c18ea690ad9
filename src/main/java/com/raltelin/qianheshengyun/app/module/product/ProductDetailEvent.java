package com.raltelin.qianheshengyun.app.module.product;

/**
 * The event a product page subclass binds its product from (ProductDetailActivity.bindProduct).
 */
public class ProductDetailEvent {
}
