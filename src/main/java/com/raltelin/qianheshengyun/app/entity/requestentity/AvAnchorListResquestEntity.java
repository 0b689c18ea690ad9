/*
 * Anchor-list request adding one page number to BaseRequest; curPage is an int, so it is 0 when
 * unset, and toString prints only that value.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class AvAnchorListResquestEntity extends BaseRequest implements Serializable {
    //  {"cid":"", "imei":"", "curPage":、}
    public int curPage;

    @Override public String toString() {
        return "AvRoomListResquestEntity{" + "curPage='" + curPage + '\'' + '}';
    }
}
