package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SeckillResult implements Serializable {
	public String sellPrice;
	/**
	 * Element type is taken from the generic signature, so Gson builds PlusModelSkuInfo objects,
	 * not maps.
	 */
	public List<com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo> skus;

	public String getSellPrice() {
		return sellPrice;
	}

	public List<com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo> getSkus() {
		return skus;
	}
}
