/*
 * Request that adds one room ID to the BaseRequest parent's content; the ID stays null until set.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

import com.raltelin.library.common.entity.BaseRequest;

public class LivePlayingRequest extends BaseRequest {

    private String live_room_id; //直播间ID

    public String getLive_room_id() {
        return live_room_id;
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }
}
