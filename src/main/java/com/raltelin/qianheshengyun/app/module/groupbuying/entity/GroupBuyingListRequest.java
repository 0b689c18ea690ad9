package com.raltelin.qianheshengyun.app.module.groupbuying.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of ApiCollageDataList: one page of the group-buying goods.
 */
public class GroupBuyingListRequest extends BaseRequest {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
