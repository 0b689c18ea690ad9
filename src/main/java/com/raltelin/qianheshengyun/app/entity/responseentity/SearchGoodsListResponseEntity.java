package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.Pager;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SearchGoodsListResponseEntity extends BaseResponse implements Serializable {
	/**
	 * A JSON object or array under "data" makes Gson throw, since the field is a String; plain
	 * strings, numbers and booleans are accepted.
	 */
	public String data;
	public List<Item> item;
	public List<SearchFilterContent> lists;
	public int number;
	public Pager pager;
	public int styleValue;

	public List<Item> getItem() {
		return item;
	}

	public List<SearchFilterContent> getLists() {
		return lists;
	}

	public int getNumber() {
		return number;
	}

	public Pager getPager() {
		return pager;
	}

	public int getStyleValue() {
		return styleValue;
	}
}
