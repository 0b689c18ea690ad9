/*
 * Serializable request naming one member by memberCode on top of BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class CareVideoUserRequestEntity extends BaseRequest implements Serializable {
    /*{"cid":"", "imei":"", "memberCode":"","curPage"}*/
    public String memberCode;
}
