/*
 * Carries the fields of a buyer-show operation on top of the common BaseRequest fields, through
 * plain getters and setters. For a comment like, the adapter sets buyerShowEvaUid and touchType,
 * and sets evaMemberCode only once the user is logged in. It then passes the object to
 * JYHttpHandler.getRequest, and the remaining fields stay null.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import com.raltelin.library.common.entity.BaseRequest;

public class BuyerShowOperationRequest extends BaseRequest {
    private String buyerShowEvaUid;
    private String evaMemberCode;
    private String version;
    private String taskId;
    private String buyerShowUid;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBuyerShowUid() {
        return buyerShowUid;
    }

    public void setBuyerShowUid(String buyerShowUid) {
        this.buyerShowUid = buyerShowUid;
    }

    public String getEvaMemberCode() {
        return evaMemberCode;
    }

    public void setEvaMemberCode(String evaMemberCode) {
        this.evaMemberCode = evaMemberCode;
    }

    private String touchType;//操作类型 4：评论点赞

    public String getTouchType() {
        return touchType;
    }

    public void setTouchType(String touchType) {
        this.touchType = touchType;
    }

    /**
     * The like flow in the adapter never sets this, so it stays null there.
     */
    private String contentEvaluation;

    public String getBuyerShowEvaUid() {
        return buyerShowEvaUid;
    }

    public void setBuyerShowEvaUid(String buyerShowEvaUid) {
        this.buyerShowEvaUid = buyerShowEvaUid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContentEvaluation() {
        return contentEvaluation;
    }

    public void setContentEvaluation(String contentEvaluation) {
        this.contentEvaluation = contentEvaluation;
    }
}
