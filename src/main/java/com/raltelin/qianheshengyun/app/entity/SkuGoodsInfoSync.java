package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names): one cart line as the cart sync
 * (APiShopCartForCache) sends it, taken from the local cart entry: SKU, quantity, product, area
 * and whether it is ticked ("1") or not ("0").
 */
public class SkuGoodsInfoSync implements Serializable {
	public String sku_code;
	public int sku_num;
	public String product_code;
	public String area_code;
	public String chooseFlag;

	public SkuGoodsInfoSync(SkuGoodsInfoEntity entity) {
		sku_code = entity.getSku_code();
		sku_num = entity.getSku_num();
		product_code = entity.getProduct_code();
		area_code = entity.getArea_code();
		chooseFlag = entity.getOption() == 1 ? "1" : "0";
	}
}
