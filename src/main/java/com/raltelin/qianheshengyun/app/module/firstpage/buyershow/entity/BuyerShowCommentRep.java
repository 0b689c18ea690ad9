package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.util.List;

/**
 * Answer of ApiForGetBuyerShowEvaList: a page of comments on one buyer show and their count.
 */
public class BuyerShowCommentRep extends BaseResponse {
    private List<BuyerShowCommentEntity> buyerShowList;
    private int totalPage;
    private String evaluationNum;
    private String backTouchType;
    private String cancelOrApprove;

    public List<BuyerShowCommentEntity> getBuyerShowList() {
        return buyerShowList;
    }

    public void setBuyerShowList(List<BuyerShowCommentEntity> buyerShowList) {
        this.buyerShowList = buyerShowList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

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
