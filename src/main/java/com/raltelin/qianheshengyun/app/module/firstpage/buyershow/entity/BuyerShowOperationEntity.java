package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import com.raltelin.library.common.entity.BaseResponse;

/**
 * Answer of ApiForBuyerShowAbout (follow, like, comment): the action it answers (backTouchType) and whether it set ("1") or cancelled it.
 */
public class BuyerShowOperationEntity extends BaseResponse {
    private String backTouchType;
    private String cancelOrApprove;

    public String getBackTouchType() {
        return backTouchType;
    }

    public void setBackTouchType(String backTouchType) {
        this.backTouchType = backTouchType;
    }

    public String getCancelOrApprove() {
        return cancelOrApprove;
    }

    public void setCancelOrApprove(String cancelOrApprove) {
        this.cancelOrApprove = cancelOrApprove;
    }
}
