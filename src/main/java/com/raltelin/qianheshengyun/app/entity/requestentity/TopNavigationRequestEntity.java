package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of the home channel tabs (ApiHomeNavTabList) of one navigation type.
 */
public class TopNavigationRequestEntity extends BaseRequest {
	public String navType;

	public TopNavigationRequestEntity(String navType) {
		this.navType = navType;
	}
}
