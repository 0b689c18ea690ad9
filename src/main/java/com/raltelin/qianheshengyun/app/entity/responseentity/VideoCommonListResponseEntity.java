/*
 * Models one page of video comments: totalPage, an evaluationNum count and an infoList of
 * VideoCommnetListContentEntity entries, each behind a plain getter and setter.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VideoCommonListResponseEntity extends BaseResponse implements Serializable{
    private int totalPage;
    private int evaluationNum;
    /**
     * Returned by reference from getInfoList with no copy and null until set, so a caller
     * iterating it must handle null.
     */
    private List<VideoCommnetListContentEntity> infoList;

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(int evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<VideoCommnetListContentEntity> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<VideoCommnetListContentEntity> infoList) {
        this.infoList = infoList;
    }
}
