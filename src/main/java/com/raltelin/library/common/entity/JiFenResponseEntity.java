/*
 * Extends BaseResponse with a page of points records, each field behind a getter and setter: a
 * page flag, a total, an expiring amount and a list of IntegralInfoEntity items.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分请求响应实体
 */
public class JiFenResponseEntity extends BaseResponse implements Serializable {

	private String pageFlag;
	private String integralTotal;
	/**
	 * Null until set. The getter hands back this same list object rather than a copy, so changes
	 * made through it reach this entity.
	 */
	private List<IntegralInfoEntity> list;

	private String expireIntegral;


	public String getExpireIntegral() {
		return expireIntegral;
	}

	public void setExpireIntegral(String expireIntegral) {
		this.expireIntegral = expireIntegral;
	}

	public String getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}

	public String getIntegralTotal() {
		return integralTotal;
	}

	public void setIntegralTotal(String integralTotal) {
		this.integralTotal = integralTotal;
	}

	public List<IntegralInfoEntity> getList() {
		return list;
	}

	public void setList(List<IntegralInfoEntity> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// expireIntegral is not printed, and a standard List prints each item through
		// IntegralInfoEntity.toString, which shows only the accm fields.
		return "JiFenResponseEntity{" +
				"pageFlag='" + pageFlag + '\'' +
				", integralTotal='" + integralTotal + '\'' +
				", list=" + list +
				'}';
	}
}
