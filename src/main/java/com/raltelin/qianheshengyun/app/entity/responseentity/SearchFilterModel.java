package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SearchFilterModel implements Serializable {
	public List<SearchFilterContent> contentList;

	public List<SearchFilterContent> getContentList() {
		return contentList;
	}

	/**
	 * Gson does not call this setter; it fills the field directly.
	 */
	public void setContentList(List<SearchFilterContent> contentList) {
		this.contentList = contentList;
	}
}
