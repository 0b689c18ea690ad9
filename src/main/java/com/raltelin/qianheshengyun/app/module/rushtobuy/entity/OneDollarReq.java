package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;

/**
 * Request of ApiSearchForCollectBill (one-yuan buy / add-on list): a page of goods of a category,
 * sorted, in a price range, for the cart amount so far.
 */
public class OneDollarReq extends BaseRequest {
    /**
     * Named pageNo here, while OneDollarRepurchaseReq calls the same thing page.
     */
    private int pageNo;
    private int pageSize;
    private String categoryCode;
    private int sortType;
    private int sortFlag;
    /**
     * The event from an earlier OneDollarResp goes back here as it came.
     */
    private RepurchaseEvent repurchaseEvent;
    /**
     * The cart amount so far, as text, the same kind of value as OneDollarResp.getTotalMoney.
     */
    private String allPay;
    /**
     * One entry of OneDollarResp.getPriceList, the one with check set by the user.
     */
    private PriceChooseObj priceChooseObj;
    /**
     * An int flag, while buyerType below is text; keep the types the request already has.
     */
    private int isPurchase;
    private String buyerType;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }

    public void setRepurchaseEvent(RepurchaseEvent repurchaseEvent) {
        this.repurchaseEvent = repurchaseEvent;
    }

    public void setAllPay(String allPay) {
        this.allPay = allPay;
    }

    public void setPriceChooseObj(PriceChooseObj priceChooseObj) {
        this.priceChooseObj = priceChooseObj;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }
}
