package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.Serializable;

/**
 * One cart line as the cart sync (APiShopCartForCache) sends it: what the local cart holds of a
 * SKU (Gson: keys equal field names).
 */
public class SkuGoodsInfoSync implements Serializable {
	public String sku_code;
	public String product_code;
	public String area_code;
	public int sku_num;
	public String chooseFlag;
	public int option;

	/**
	 * Takes the library's SkuGoodsInfoEntity, not the one in this package, for its
	 * getChooseFlag(); info must not be null.
	 */
	public SkuGoodsInfoSync(SkuGoodsInfoEntity info) {
		this.sku_code = info.getSku_code();
		this.product_code = info.getProduct_code();
		this.area_code = info.getArea_code();
		this.sku_num = info.getSku_num();
		this.chooseFlag = info.getChooseFlag();
		this.option = info.getOption();
	}
}
