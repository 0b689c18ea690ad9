/*
 * Wraps the home-page response: the system time, the list of columns and the block holding the top
 * three columns. Each field starts as an empty string, an empty list or an empty
 * HomeTopThreeColumnEntity, so it stays non-null unless a setter stores null. The class extends
 * BaseResponse, but toString prints only the three fields declared here.
 */
package com.raltelin.qianheshengyun.app.entity.homeentity;

import com.raltelin.qianheshengyun.app.entity.responseentity.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 ：首页栏目集合的响应实体
 */
public class HomeModelEntityResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sysTime = "";

	private List<HomeModelEntity> columnList = new ArrayList<HomeModelEntity>();

	private HomeTopThreeColumnEntity topThreeColumn = new HomeTopThreeColumnEntity();

	@Override
	public String toString() {
		return "HomeModelEntityResponse [sysTime=" + sysTime + ", columnList=" + columnList + ", topThreeColumn=" + topThreeColumn + "]";
	}

	public HomeTopThreeColumnEntity getTopThreeColumn() {
		return topThreeColumn;
	}

	public void setTopThreeColumn(HomeTopThreeColumnEntity topThreeColumn) {
		this.topThreeColumn = topThreeColumn;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public List<HomeModelEntity> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<HomeModelEntity> columnList) {
		this.columnList = columnList;
	}

}
