/*
 * Anchor goods request by member code with curPage kept as a string; toString prints only these
 * two fields.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class GetAnchorGoodsRequestEntity extends BaseRequest {
    public String memberCode;
    public String curPage;

    @Override public String toString() {
        return "GetAnchorGoodsRequestEntity [memberCode=" + memberCode + ", curPage=" + curPage + "]";
    }
}
