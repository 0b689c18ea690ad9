/*
 * Adds an evaluation uid and a share-or-cancel value to the common BaseRequest fields for a share
 * request.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import com.raltelin.library.common.entity.BaseRequest;

public class BuyerShowShareRequest extends BaseRequest {
    private String evaluationUid;//评价uid
    /**
     * Stored as a plain string; no allowed values are checked here.
     */
    private String shareOrCancel;

    public String getShareOrCancel() {
        return shareOrCancel;
    }

    public void setShareOrCancel(String shareOrCancel) {
        this.shareOrCancel = shareOrCancel;
    }

    public String getEvaluationUid() {
        return evaluationUid;
    }

    public void setEvaluationUid(String evaluationUid) {
        this.evaluationUid = evaluationUid;
    }
}
