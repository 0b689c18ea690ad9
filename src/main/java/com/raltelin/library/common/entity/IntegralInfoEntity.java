/*
 * Holds one points record in two field sets. One is private accm-prefixed fields with getters and
 * setters. The other is public crdt-prefixed fields plus two id fields that are read directly.
 * toString prints only the accm set.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class IntegralInfoEntity implements Serializable {

	private String accmDesc; // 积分描述
	private String accmCnfmDate; // 积分获取日
	private String accmCount; // 积分
	/**
	 * Kept as a string, so callers compare it against "-1" or "1" as text, not as numbers.
	 */
	private String accmtype; // 积分类型 -1为减少积分 1为增加积分

	/**
	 * These public fields have no accessors and are absent from toString, so they are reached only
	 * by direct field access.
	 */
	public String crdtDesc;
	public String crdtCnfmDate;
	public String crdtCount;
	public String crdtType;
	public String crdtRelId;
	public String appOrdId;

	public String getAccmDesc() {
		return accmDesc;
	}

	public void setAccmDesc(String accmDesc) {
		this.accmDesc = accmDesc;
	}

	public String getAccmCnfmDate() {
		return accmCnfmDate;
	}

	public void setAccmCnfmDate(String accmCnfmDate) {
		this.accmCnfmDate = accmCnfmDate;
	}

	public String getAccmCount() {
		return accmCount;
	}

	public void setAccmCount(String accmCount) {
		this.accmCount = accmCount;
	}

	public String getAccmtype() {
		return accmtype;
	}

	public void setAccmtype(String accmtype) {
		this.accmtype = accmtype;
	}

	@Override
	public String toString() {
		return "IntegralInfoEntity{" +
				"accmDesc='" + accmDesc + '\'' +
				", accmCnfmDate='" + accmCnfmDate + '\'' +
				", accmCount='" + accmCount + '\'' +
				", accmtype='" + accmtype + '\'' +
				'}';
	}
}
