/*
 * Asks for one page of a buyer show's data by buyerShowUid, adding these two fields to
 * BaseRequest; page is an int and is 0 unless set.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import com.raltelin.library.common.entity.BaseRequest;

public class BuyerShowRequest extends BaseRequest {
    private String buyerShowUid;//买家秀uid

    public String getBuyerShowUid() {
        return buyerShowUid;
    }

    public void setBuyerShowUid(String buyerShowUid) {
        this.buyerShowUid = buyerShowUid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private int page;//页
}
