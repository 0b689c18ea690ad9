/*
 * Response holding the list of SearchAssociate suggestions behind a getter and setter;
 * getSearchList returns the stored list itself, so changes to it show up in this object.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.SearchAssociate;

import java.util.List;

/**
 * 搜索联想词返回结果
 */
public class SearchWordsResponseEntity extends BaseResponse {
	private List<SearchAssociate> searchList; // 搜索联想词

	public List<SearchAssociate> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<SearchAssociate> searchList) {
		this.searchList = searchList;
	}

	@Override
	public String toString() {
		return "SearchWordsResponseEntity [searchList=" + searchList + "]";
	}
}
