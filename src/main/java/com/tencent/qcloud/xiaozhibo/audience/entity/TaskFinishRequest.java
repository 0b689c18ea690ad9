/*
 * Plain request carrying a task code, a watch-time count and a room ID; unlike LivePlayingRequest
 * it does not extend BaseRequest.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

public class TaskFinishRequest {
    private String taskCode;//任务编码
    /**
     * Stays 0 until set, since an int field cannot be null.
     */
    private int userWatchTimes;//进入时间
    private String liveRoomId;//直播间ID

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getUserWatchTimes() {
        return userWatchTimes;
    }

    public void setUserWatchTimes(int userWatchTimes) {
        this.userWatchTimes = userWatchTimes;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
