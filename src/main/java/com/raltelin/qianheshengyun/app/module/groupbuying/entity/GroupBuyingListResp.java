package com.raltelin.qianheshengyun.app.module.groupbuying.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;

import java.util.List;

/**
 * Answer of ApiCollageDataList: a page of group-buying goods and the number of pages.
 */
public class GroupBuyingListResp extends BaseResponse {
    private int pageNum;
    private List<HomeRowContentEntity> contentList;

    public int getPageNum() {
        return pageNum;
    }

    public List<HomeRowContentEntity> getContentList() {
        return contentList;
    }
}
