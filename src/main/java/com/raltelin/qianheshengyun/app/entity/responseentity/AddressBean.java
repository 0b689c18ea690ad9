package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class AddressBean implements Serializable {
	public String areaId;
	public String areaName;
	public String codeLvl;
	/**
	 * isChoosed and isShow are Strings, so callers compare text, not booleans; missing keys leave
	 * them null.
	 */
	public String isChoosed;
	public String isShow;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCodeLvl() {
		return codeLvl;
	}

	public String getIsChoosed() {
		return isChoosed;
	}

	public String getIsShow() {
		return isShow;
	}
}
