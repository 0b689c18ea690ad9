/*
 * Response holding one page of smart-video entries, of the same entity type that SmartVideoAdapter
 * casts its items to, plus the total page count.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;

import java.util.List;

/**
 * 智能视频返回
 */
public class SmartVideoResp extends BaseResponse {
    /**
     * Null until set; it can be handed straight to SmartVideoAdapter, since that adapter casts
     * each element to this type.
     */
    private List<VideoPersonCenterListContentEntity> infoList;
    private int totalPage;

    public List<VideoPersonCenterListContentEntity> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<VideoPersonCenterListContentEntity> infoList) {
        this.infoList = infoList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
