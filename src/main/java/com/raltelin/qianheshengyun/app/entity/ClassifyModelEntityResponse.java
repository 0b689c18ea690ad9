package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ClassifyModelEntityResponse extends BaseResponse implements Serializable {
	/**
	 * Has no getter and is read straight from the field.
	 */
	public String advPic;
	/**
	 * Null when the response omits it.
	 */
	public List<SellerCategorySeInfo> scs;

	public List<SellerCategorySeInfo> getScs() {
		return scs;
	}
}
