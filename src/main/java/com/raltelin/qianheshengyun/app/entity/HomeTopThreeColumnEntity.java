/*
 * Extends HomeModelEntity with a list of nested HomeModelEntity columns, so one entry can carry
 * several columns.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTopThreeColumnEntity extends HomeModelEntity implements Serializable {
	private static final long serialVersionUID = -7758162365335508983L;
	/**
	 * Starts empty; the getter returns this same list.
	 */
	private List<HomeModelEntity> topThreeColumnList = new ArrayList<HomeModelEntity>();
	

	/**
	 * Prints only the nested list, not any inherited field.
	 */
	@Override
	public String toString() {
		return "HomeTopThreeColumnEntity [topThreeColumnList="
				+ topThreeColumnList + "]";
	}

	public List<HomeModelEntity> getTopThreeColumnList() {
		return topThreeColumnList;
	}

	public void setTopThreeColumnList(List<HomeModelEntity> topThreeColumnList) {
		this.topThreeColumnList = topThreeColumnList;
	}
}
