package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SeckillResult implements Serializable {
	public String sellPrice;
	public String skus;

	public String getSellPrice() {
		return sellPrice;
	}

	public String getSkus() {
		return skus;
	}
}
