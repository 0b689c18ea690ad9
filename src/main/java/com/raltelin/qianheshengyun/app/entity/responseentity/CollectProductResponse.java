package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CollectProductResponse extends BaseResponse implements Serializable {
	public List<CollectProduct> collectionProductList;
	/**
	 * pagination is an int, so a missing key reads as 0; the list stays null.
	 */
	public int pagination;

	public List<CollectProduct> getCollectionProductList() {
		return collectionProductList;
	}

	public int getPagination() {
		return pagination;
	}
}
