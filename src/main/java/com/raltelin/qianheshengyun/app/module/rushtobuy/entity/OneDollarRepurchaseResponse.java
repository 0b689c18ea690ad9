package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import java.util.List;

/**
 * Answer of ApiGetRepurchaseProduct: a page of add-on goods, the number of pages, how many are
 * chosen and the event.
 */
public class OneDollarRepurchaseResponse extends BaseResponse {
    /**
     * The number of pages, not the current page; more can be loaded while the page asked for is
     * below it.
     */
    private int pageNum;
    private List<ApiGetRepurchaseProductResult> productList;
    /**
     * The count of chosen goods comes from the server, not from the goods in this page.
     */
    private int selectCount;
    private RepurchaseEvent repurchaseEvent;

    public int getPageNum() {
        return pageNum;
    }

    public List<ApiGetRepurchaseProductResult> getProductList() {
        return productList;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public RepurchaseEvent getRepurchaseEvent() {
        return repurchaseEvent;
    }
}
