/*
 * Response carrying one page of products plus the total page count, on top of the BaseResponse
 * parent's fields.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class ProductResp extends BaseResponse {


    private List<LivePlayingProduct> liveProdList;//商品列表
    private int totalPage;//记录总页数

    /**
     * Returns the stored list reference itself, not a copy, and null until set.
     */
    public List<LivePlayingProduct> getLiveProdList() {
        return liveProdList;
    }

    public void setLiveProdList(List<LivePlayingProduct> liveProdList) {
        this.liveProdList = liveProdList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
