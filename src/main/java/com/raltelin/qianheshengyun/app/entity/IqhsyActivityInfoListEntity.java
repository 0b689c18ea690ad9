package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.DalsazaActivityInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around a list of DalsazaActivityInfo. The list is null until set.
 */
public class IqhsyActivityInfoListEntity implements Serializable {

	private static final long serialVersionUID = 2437276189370936110L;
	private List<DalsazaActivityInfo> list;

	public List<DalsazaActivityInfo> getList() {
		return list;
	}

	public void setList(List<DalsazaActivityInfo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "IqhsyActivityInfoListEntity [list=" + list + "]";
	}

}
