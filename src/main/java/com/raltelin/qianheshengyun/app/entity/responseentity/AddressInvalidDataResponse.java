/*
 * Response body that carries four separate AddressBean lists, one per numbered level. Each list
 * has its own getter and setter and nothing links the lists to each other; toString joins all four
 * for logging.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AddressInvalidDataResponse extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -6507193778547088531L;
	/**
	 * Each list field stays null until its setter is called, and toString then prints null for it.
	 */
	private List<AddressBean> level1AreaList;
	private List<AddressBean> level2AreaList;
	private List<AddressBean> level3AreaList;
	private List<AddressBean> level4AreaList;

	public List<AddressBean> getLevel1AreaList() {
		return level1AreaList;
	}

	public void setLevel1AreaList(List<AddressBean> level1AreaList) {
		this.level1AreaList = level1AreaList;
	}

	public List<AddressBean> getLevel2AreaList() {
		return level2AreaList;
	}

	public void setLevel2AreaList(List<AddressBean> level2AreaList) {
		this.level2AreaList = level2AreaList;
	}

	public List<AddressBean> getLevel3AreaList() {
		return level3AreaList;
	}

	public void setLevel3AreaList(List<AddressBean> level3AreaList) {
		this.level3AreaList = level3AreaList;
	}

	public List<AddressBean> getLevel4AreaList() {
		return level4AreaList;
	}

	public void setLevel4AreaList(List<AddressBean> level4AreaList) {
		this.level4AreaList = level4AreaList;
	}

	/**
	 * The contents of each list appear through that list's own toString, so the output depends on
	 * how AddressBean renders itself.
	 */
	@Override
	public String toString() {
		return "AddressInvalidDataResponse{" +
				"level1AreaList=" + level1AreaList +
				", level2AreaList=" + level2AreaList +
				", level3AreaList=" + level3AreaList +
				", level4AreaList=" + level4AreaList +
				'}';
	}
}
