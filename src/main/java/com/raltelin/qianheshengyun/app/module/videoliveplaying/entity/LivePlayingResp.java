/*
 * Response holding one page of live rooms together with the total number of pages.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

/**
 * 直播返回
 */
public class LivePlayingResp extends BaseResponse {
    /**
     * Null until set; nothing in this class initializes it.
     */
    private List<LivePlayingRoom> liveRoomList;
    private int totalPage;

    public List<LivePlayingRoom> getLiveRoomList() {
        return liveRoomList;
    }

    public void setLiveRoomList(List<LivePlayingRoom> liveRoomList) {
        this.liveRoomList = liveRoomList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
