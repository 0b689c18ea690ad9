/*
 * Response to finishing a task, reporting draw state, task type, prize type and code, sign-in
 * status and watch type, on top of the BaseResponse parent's fields. Its task, prize, sign and
 * watch-type fields share names and types with those in TaskListItemBean.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

import com.raltelin.library.common.entity.BaseResponse;

public class TaskFinishResponse extends BaseResponse {

    /**
     * If never set this reads 0, which is the same value as not drawn.
     */
    private int isDraw;//是否已经抽奖     0-未抽奖        1-已抽奖
    private String taskType;//任务类型
    private String prizeValue;//奖品编码
    /**
     * Likewise reads 0 when never set, which is the not-signed value.
     */
    private int signStatus;//签到状态          0-未签到         1-已签到
    private String prizeType;//奖品类型
    private String watchType;//观看类型
    public String getWatchType() {
        return watchType;
    }

    public void setWatchType(String watchType) {
        this.watchType = watchType;
    }


    public int getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(int isDraw) {
        this.isDraw = isDraw;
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

}
