/*
 * One entry of the task list, carrying task type, code and prize data plus sign-in status and
 * watch-related counters. It repeats the task type, prize, sign and watch-type fields of
 * TaskFinishResponse, and its taskCode and userWatchTimes match the names and types of the fields
 * in TaskFinishRequest.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

public class TaskListItemBean {

    private String taskType;//任务类型
    private String prizeValue;//奖品编码
    /**
     * An unset value reads 0, the not-signed state.
     */
    private int signStatus;//签到状态          0-未签到         1-已签到
    private String prizeType;//奖品类型
    private String taskCode;//任务编码
    /**
     * Unlike userWatchTimes, this field and watchTimes carry no explanation here; both are raw
     * ints that default to 0.
     */
    private int watchFlag;
    /**
     * Same name and type as the userWatchTimes field of TaskFinishRequest.
     */
    private int userWatchTimes;//进入播间时间
    private int watchTimes;

    private String watchType;//观看类型
    public int getWatchTimes() {
        return watchTimes;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }


    public String getWatchType() {
        return watchType;
    }

    public void setWatchType(String watchType) {
        this.watchType = watchType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getWatchFlag() {
        return watchFlag;
    }

    public void setWatchFlag(int watchFlag) {
        this.watchFlag = watchFlag;
    }

    public int getUserWatchTimes() {
        return userWatchTimes;
    }

    public void setUserWatchTimes(int userWatchTimes) {
        this.userWatchTimes = userWatchTimes;
    }
}
