/*
 * Plain data holder with two list fields, hotFixList and hotfixmap. Each is read and written
 * directly through its getter and setter, with no copying or checks.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.util.List;

/**
 * @Description: 版本信息
 * 
 */
public class VersionInfo {
	List<HotFixItem> hotFixList;



	public List<HotFixItem> getHotFixList() {
		return hotFixList;
	}

	public void setHotFixList(List<HotFixItem> hotFixList) {
		this.hotFixList = hotFixList;
	}

	List<VersionItemInfo> hotfixmap;

	public List<VersionItemInfo> getHotfixmap() {
		return hotfixmap;
	}

	public void setHotfixmap(List<VersionItemInfo> hotfixmap) {
		this.hotfixmap = hotfixmap;
	}

}
