/*
 * Carries room details for a submit request. pcArr packs several skuCode and icon pairs into one
 * string, with '+' between pairs and ',' inside each pair.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

public class SubmitRoomInfoRequestEntity extends BaseRequest {

    /**
     * 商品及图标集合,示例: skuCode=11111111,icon=2222222+skuCode=11111111,icon=2222222
     */
    public String pcArr;
    public String roomId;
    public String memberCode;
    public String imCode;
    public String cover;
    public String roomName;
}
