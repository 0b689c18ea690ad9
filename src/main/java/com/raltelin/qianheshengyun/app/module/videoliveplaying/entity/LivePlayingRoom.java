/*
 * Plain data holder for one live room: its ids, cover picture, status, title, start time, counts,
 * video URL and product list.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import java.util.List;

public class LivePlayingRoom {
    private String fileId;
    private String liveRoomId;
    private String liveCoverPicture;
    /**
     * The status is kept as a raw string; this class neither checks nor converts its values.
     */
    private String liveStatus;
    private String liveTitle;
    /**
     * The start time is a plain string, with no parsing or format check here.
     */
    private String startTime;
    /**
     * Stored apart from liveProdList, so nothing here keeps it equal to that list's size.
     */
    private int liveRoomProdNum;
    /**
     * Null until set; the getter returns the stored list itself, so changes made to it show in
     * this object.
     */
    private List<LiveProduct> liveProdList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getLiveRoomProdNum() {
        return liveRoomProdNum;
    }

    public void setLiveRoomProdNum(int liveRoomProdNum) {
        this.liveRoomProdNum = liveRoomProdNum;
    }

    /**
     * Declared among the accessors rather than with the other fields; it is reached only through
     * getLookNum and setLookNum.
     */
    private int lookNum;

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveCoverPicture() {
        return liveCoverPicture;
    }

    public void setLiveCoverPicture(String liveCoverPicture) {
        this.liveCoverPicture = liveCoverPicture;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public List<LiveProduct> getLiveProdList() {
        return liveProdList;
    }

    public void setLiveProdList(List<LiveProduct> liveProdList) {
        this.liveProdList = liveProdList;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }
}
