/*
 * Serializable key and value pair, both strings, with accessors and a toString showing both
 * fields.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class ConfigUpdateInfoEntity implements Serializable{
	
	/**
	 * A fixed UID keeps earlier serialized copies readable while the fields stay compatible;
	 * changing it makes those copies fail to deserialize.
	 */
	private static final long serialVersionUID = -1353214788346998271L;

	private String updateValue;
	
	private String updateKey;

	public String getUpdateValue() {
		return updateValue;
	}

	public void setUpdateValue(String updateValue) {
		this.updateValue = updateValue;
	}

	public String getUpdateKey() {
		return updateKey;
	}

	public void setUpdateKey(String updateKey) {
		this.updateKey = updateKey;
	}

	@Override
	public String toString() {
		return "ConfigUpdateInfoEntity [updateValue=" + updateValue
				+ ", updateKey=" + updateKey + "]";
	}
}
