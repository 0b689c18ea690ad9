/*
 * Room-list request adding one int page number to BaseRequest, 0 when unset; toString prints only
 * curPage, not the inherited fields.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class AvRoomListResquestEntity extends BaseRequest implements Serializable {
    //  {"cid":"", "imei":"", "curPage":、}
    public int curPage;

    @Override public String toString() {
        return "AvRoomListResquestEntity{" + "curPage='" + curPage + '\'' + '}';
    }
}
