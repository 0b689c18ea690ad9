/*
 * Response body holding one public ArrayList of ExpressCompany entries on top of BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;

import java.util.ArrayList;

public class ExpressListResponseEntity extends BaseResponse {
	public ArrayList<ExpressCompany> companyList;
}
