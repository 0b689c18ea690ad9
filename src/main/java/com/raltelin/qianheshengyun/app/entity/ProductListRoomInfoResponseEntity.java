package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response for a live room's product list, extending BaseResponse, with the host's nickname and
 * avatar, a room status code, room products, share info, and heat and viewer counts as ints. The
 * toString prints each field declared here but none inherited from BaseResponse.
 */
public class ProductListRoomInfoResponseEntity extends BaseResponse implements Serializable {

    public String nickName;

    public String memberAvatar;

    /**
     * 房间状态
     * 0-未开始
     * 1-直播中
     * 2-直播结束
     * 3-直播暂停
     */
    public String roomStatus;

    /**
     * 房间商品，主播精选，
     * 0-主播推荐
     * 1-直播商品
     * 2-普通商品
     */
    public List<RoomGoods> liveProductList;

    public ShareInfo share;

    /**
     * 直播间热度
     */

    public int roomHot;


    /**
     * 直播间观看人数
     */

    public int people;


    /**
     * The nested list and share object print through their own toString methods.
     */
    @Override
    public String toString() {
        return "ProductListRoomInfoResponseEntity{" +
                "nickName='" + nickName + '\'' +
                ", memberAvatar='" + memberAvatar + '\'' +
                ", roomStatus='" + roomStatus + '\'' +
                ", liveProductList=" + liveProductList +
                ", share=" + share +
                ", roomHot=" + roomHot +
                ", people=" + people +
                '}';
    }
}
