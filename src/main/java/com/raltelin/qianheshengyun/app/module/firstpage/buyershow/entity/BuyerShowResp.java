package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.util.List;

/**
 * Answer of ApiForGetBuyerShowList: a page of buyer shows and the prompt to write one.
 */
public class BuyerShowResp extends BaseResponse {
    private List<BuyerShowEntity> buyerShowList;
    private int totalPage;
    private String total_integral;
    private String tagType;
    private String isRemind;
    private String canEvaluateMainpic;

    public List<BuyerShowEntity> getBuyerShowList() {
        return buyerShowList;
    }

    public void setBuyerShowList(List<BuyerShowEntity> buyerShowList) {
        this.buyerShowList = buyerShowList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public void setTotal_integral(String total_integral) {
        this.total_integral = total_integral;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public String getCanEvaluateMainpic() {
        return canEvaluateMainpic;
    }

    public void setCanEvaluateMainpic(String canEvaluateMainpic) {
        this.canEvaluateMainpic = canEvaluateMainpic;
    }
}
