package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SearchWordsRequestEntity extends BaseRequest implements Serializable {
	public String baseValue;
	/**
	 * The key here is lower-case keyword, unlike keyWord in SearchGoodsListRequest; the spelling
	 * is the JSON key.
	 */
	public String keyword;
	public int num;

	public void setBaseValue(String baseValue) {
		this.baseValue = baseValue;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
