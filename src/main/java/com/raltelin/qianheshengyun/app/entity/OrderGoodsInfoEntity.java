package com.raltelin.qianheshengyun.app.entity;

/**
 * One product of an order: the same data as {@link ApiSellerListResult}, under the name the order
 * screens use.
 */
public class OrderGoodsInfoEntity extends ApiSellerListResult {
}
