package com.raltelin.qianheshengyun.app.module.huibi.entity;

/**
 * 惠币订单分页请求
 */
public class HuiBiOrderEntityRequest {

    private int nextPage;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
