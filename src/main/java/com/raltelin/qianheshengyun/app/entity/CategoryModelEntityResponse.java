/*
 * Response wrapper that adds a list of CategoryInfo entries, held in scs, to the fields inherited
 * from BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CategoryModelEntityResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 3751912151015023476L;
	
	private List<CategoryInfo> scs;

	public List<CategoryInfo> getScs() {
		return scs;
	}

	public void setScs(List<CategoryInfo> scs) {
		this.scs = scs;
	}

	
	@Override
	public String toString() {
		// Prints only scs, under a ClassifyModelEntityResponse label; inherited BaseResponse
		// fields are left out of the text.
		return "ClassifyModelEntityResponse [scs=" + scs + "]";
	}
}
