/*
 * Request parameters for a live-room query: an optional file id, a live room id, a string marking
 * anchor or user, and a page number.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 直播请求实体
 */
public class LivePlayingRequest extends BaseRequest {
    private String fileId; // 需要查询的文件的id，没有就是空
    private String liveRoomId;      //直播间id
    private String anchorOrUser;    //主播或者用户
    /**
     * As an int, the page number is 0 until it is set.
     */
    private int page;


    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getAnchorOrUser() {
        return anchorOrUser;
    }

    public void setAnchorOrUser(String anchorOrUser) {
        this.anchorOrUser = anchorOrUser;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
