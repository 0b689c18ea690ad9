package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

/**
 * A comment on a buyer show; the like count and flag ("1" liked) are strings.
 */
public class BuyerShowCommentEntity {
    private String buyerShowEvaUid;
    private String memberCode;
    private String nickname;
    private String avatar;
    private String contentEvaluation;
    private String createTime;
    private String evaApproveNum;
    private String isApprove;

    public String getBuyerShowEvaUid() {
        return buyerShowEvaUid;
    }

    public void setBuyerShowEvaUid(String buyerShowEvaUid) {
        this.buyerShowEvaUid = buyerShowEvaUid;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContentEvaluation() {
        return contentEvaluation;
    }

    public void setContentEvaluation(String contentEvaluation) {
        this.contentEvaluation = contentEvaluation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaApproveNum() {
        return evaApproveNum;
    }

    public void setEvaApproveNum(String evaApproveNum) {
        this.evaApproveNum = evaApproveNum;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }
}
