/*
 * Declares no fields besides a fixed serialVersionUID, so an instance carries no data of its own.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class ShoppingCarGood implements Serializable {

	private static final long serialVersionUID = 6403409640448827283L;

}
