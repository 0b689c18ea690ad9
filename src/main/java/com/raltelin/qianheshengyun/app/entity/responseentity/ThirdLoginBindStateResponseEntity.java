/*
 * Response listing bind-state entries, each pairing a string type with a string isbind flag.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ThirdLoginBindStateResponseEntity extends BaseResponse  implements Serializable{
	public List<BindStateBean> Bind;

	public static class BindStateBean {
		public String type;
		public String isbind;
	}
}
