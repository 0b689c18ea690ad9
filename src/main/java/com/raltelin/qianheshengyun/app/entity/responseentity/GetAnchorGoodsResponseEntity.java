/*
 * Paged response body listing RoomGoods items, with its page counters kept as Strings rather than
 * the ints that AvRoomListResultEntity uses.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.RoomGoods;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAnchorGoodsResponseEntity extends BaseResponse implements Serializable {

    public String totalPage;
    public String curPage;
    public ArrayList<RoomGoods> infos;

    /**
     * Prints both counters in quotes and the goods list through its own toString.
     */
    @Override
    public String toString() {
        return "GetAnchorGoodsResponseEntity{" +
                "totalPage='" + totalPage + '\'' +
                ", curPage='" + curPage + '\'' +
                ", infos=" + infos +
                '}';
    }
}
