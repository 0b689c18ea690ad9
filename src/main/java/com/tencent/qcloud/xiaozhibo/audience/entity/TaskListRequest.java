/*
 * Request carrying only a room ID; unlike LivePlayingRequest it does not extend BaseRequest.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

public class TaskListRequest {

    private String liveRoomId;//直播间ID

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
