/*
 * Serializable request keyed by one columnId on top of BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class GetLivingGoodsRequestEntity extends BaseRequest implements Serializable {

    /*{"cid":"", "imei":"", "columnId":"", "productCode":""}*/
    public String columnId;
}
