package com.raltelin.qianheshengyun.app.module.huibi.entity;

/**
 * 惠币明细/提现记录的分页请求
 */
public class HuiBiRequest {

    private String pageNum;
    private String nowPage;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getNowPage() {
        return nowPage;
    }

    public void setNowPage(String nowPage) {
        this.nowPage = nowPage;
    }
}
