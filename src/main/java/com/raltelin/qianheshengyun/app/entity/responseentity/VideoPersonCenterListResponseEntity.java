/*
 * Models one page of a user's video list: flags isAuthorize and isOwn as strings, paging values
 * nextPage and totalPage as ints, and an infoList of VideoPersonCenterListContentEntity items. All
 * fields are private behind plain accessors.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VideoPersonCenterListResponseEntity extends BaseResponse implements Serializable{
    private String isAuthorize;//是否点击了接收授权，1表示接收授权
    private String isOwn;
    private int nextPage; //0表示不自动请求， 1表示自动请求下一页
    private int totalPage;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public String getIsAuthorize() {
        return isAuthorize;
    }

    public void setIsAuthorize(String isAuthorize) {
        this.isAuthorize = isAuthorize;
    }

    /**
     * Returns the stored list, not a copy, and null until setInfoList runs.
     */
    public List<VideoPersonCenterListContentEntity> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<VideoPersonCenterListContentEntity> infoList) {
        this.infoList = infoList;
    }

    /**
     * Declared below its accessors; the position has no effect on behavior.
     */
    private List<VideoPersonCenterListContentEntity> infoList;

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
