/*
 * Groups the top three home-page columns in one list while still being a HomeModelEntity, so it
 * inherits every column field and getRowType. Its toString prints only the nested list.
 */
package com.raltelin.qianheshengyun.app.entity.homeentity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 首页顶部3个栏目实体
 */
public class HomeTopThreeColumnEntity extends HomeModelEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HomeModelEntity> topThreeColumnList = new ArrayList<HomeModelEntity>();

	@Override
	public String toString() {
		return "HomeTopThreeColumnEntity [topThreeColumnList=" + topThreeColumnList + "]";
	}

	public List<HomeModelEntity> getTopThreeColumnList() {
		return topThreeColumnList;
	}

	public void setTopThreeColumnList(List<HomeModelEntity> topThreeColumnList) {
		this.topThreeColumnList = topThreeColumnList;
	}

}
