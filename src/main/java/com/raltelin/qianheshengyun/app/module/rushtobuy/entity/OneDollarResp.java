package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import java.util.List;

/**
 * Answer of ApiSearchForCollectBill: a page of goods, the number of pages, the price ranges, the
 * cart amount and the repurchase event.
 */
public class OneDollarResp extends BaseResponse {
    /**
     * The number of pages, not the current page; compare the page asked for against it before
     * loading more.
     */
    private int pageNum;
    private List<EventListGoodsEntity> productList;
    /**
     * The ranges for the price filter; the one the user ticks goes back through
     * OneDollarReq.setPriceChooseObj.
     */
    private List<PriceChooseObj> priceList;
    /**
     * The cart amount as text, the same kind of value OneDollarReq.setAllPay takes.
     */
    private String totalMoney;
    private RepurchaseEvent repurchaseEvent;

    public int getPageNum() {
        return pageNum;
    }

    public List<EventListGoodsEntity> getProductList() {
        return productList;
    }

    public List<PriceChooseObj> getPriceList() {
        return priceList;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public RepurchaseEvent getRepurchaseEvent() {
        return repurchaseEvent;
    }
}
