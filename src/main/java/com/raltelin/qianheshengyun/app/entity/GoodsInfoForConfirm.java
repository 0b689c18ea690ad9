/*
 * Public-field record of one SKU as shown for order confirmation. It holds a forbid-buy flag and
 * reason, a group of buy-one settings (description, min and max counts, choose flag, flag), the
 * property list, the price and market price as strings, and the name, picture URL and product
 * code.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.GoodsPropertyEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoForConfirm implements Serializable {

	private static final long serialVersionUID = -8659512566958357646L;
	public String forbidBuyFlag;// 禁买标志
	public String forbidBuyReason;// 禁买原因
	public String buyOneDesc;// 买一送一描述
	/**
	 * buyOneMin and buyOneMax are primitive ints, so they read 0 whenever the source leaves them
	 * unset.
	 */
	public int buyOneMin;
	public int buyOneMax;
	public String buyOneChooseFlag;
	public String buyOneFlag;
	public List<GoodsPropertyEntity> sku_property;
	public String sku_price;// sku_price
	public String sku_code;// sku_code
	public String marketPrice;// 市场价
	public String sku_name;
	public String pic_url;
	public String product_code;

	@Override
	public String toString() {
		// The output stops at marketPrice, so sku_name, pic_url and product_code never appear in
		// it.
		return "GoodsInfoForConfirm{" +
				"forbidBuyFlag='" + forbidBuyFlag + '\'' +
				", forbidBuyReason='" + forbidBuyReason + '\'' +
				", buyOneDesc='" + buyOneDesc + '\'' +
				", buyOneMin=" + buyOneMin +
				", buyOneMax=" + buyOneMax +
				", buyOneChooseFlag='" + buyOneChooseFlag + '\'' +
				", buyOneFlag='" + buyOneFlag + '\'' +
				", sku_property=" + sku_property +
				", sku_price='" + sku_price + '\'' +
				", sku_code='" + sku_code + '\'' +
				", marketPrice='" + marketPrice + '\'' +
				'}';
	}
}
