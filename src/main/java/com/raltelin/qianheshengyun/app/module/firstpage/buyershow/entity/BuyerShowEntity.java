/*
 * Holds one buyer show as the server returns it: author, product, images and counters, exposed
 * through plain getters and setters with no checks or conversion. Counters such as approveNum,
 * evaluationNum and readNum are stored as strings, so callers must parse them before doing
 * arithmetic. sortNum is the only primitive field. Flags such as isApprove and isFollow are also
 * strings, and isApprove uses "1" and "0".
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import java.util.List;

public class BuyerShowEntity {
    private String createTime;//创建时间
    private String avatar;
    private String isFollow;//是否关注
    private String buyerShowUid;
    private String buyerShowMoney;
    private String orderAssessment;//综合等级
    private String evaluationNum;
    private String prodPicUrl;
    private String nickname;
    /**
     * Like count kept as text; arithmetic on it needs parsing first.
     */
    private String approveNum;
    private String memberCode;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * As an int this reads 0 until set, while the String fields read null.
     */
    private int sortNum;
    private String isApprove;//1-点赞 0-未点赞
    private String readNum;//阅读数
    private List<EvaluationImgEntity> evaluationImgList;

    /**
     * The single product and the product list are stored separately; setting one does not change
     * the other.
     */
    private EvaProductEntity evaProduct;
    private List<EvaProductEntity> evaProductList;

    public List<EvaProductEntity> getEvaProductList() {
        return evaProductList;
    }

    public void setEvaProductList(List<EvaProductEntity> evaProductList) {
        this.evaProductList = evaProductList;
    }

    public String getBuyerShowMoney() {
        return buyerShowMoney;
    }

    public void setBuyerShowMoney(String buyerShowMoney) {
        this.buyerShowMoney = buyerShowMoney;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public EvaProductEntity getEvaProduct() {
        return evaProduct;
    }

    public void setEvaProduct(EvaProductEntity evaProduct) {
        this.evaProduct = evaProduct;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBuyerShowUid() {
        return buyerShowUid;
    }

    public void setBuyerShowUid(String buyerShowUid) {
        this.buyerShowUid = buyerShowUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getProdPicUrl() {
        return prodPicUrl;
    }

    public void setProdPicUrl(String prodPicUrl) {
        this.prodPicUrl = prodPicUrl;
    }

    public String getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(String approveNum) {
        this.approveNum = approveNum;
    }

    public String getOrderAssessment() {
        return orderAssessment;
    }

    public void setOrderAssessment(String orderAssessment) {
        this.orderAssessment = orderAssessment;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public List<EvaluationImgEntity> getEvaluationImgList() {
        return evaluationImgList;
    }

    public void setEvaluationImgList(List<EvaluationImgEntity> evaluationImgList) {
        this.evaluationImgList = evaluationImgList;
    }

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }
}
