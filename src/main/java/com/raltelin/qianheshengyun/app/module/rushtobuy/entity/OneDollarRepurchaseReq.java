package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of ApiGetRepurchaseProduct: a page of the goods an add-on event offers, with the SKUs
 * already chosen.
 */
public class OneDollarRepurchaseReq extends BaseRequest {
    private int page;
    private int pageSize;
    /**
     * An int flag, not a boolean; the caller sets its value.
     */
    private int isPurchase;
    /**
     * Chosen SKUs go in one string, as in JjgouGoBuyEntityReq.setSkuCodes.
     */
    private String selectedSkuCodes;
    private String eventCode;

    /**
     * Named page here, while OneDollarReq calls the same thing pageNo.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public void setSelectedSkuCodes(String selectedSkuCodes) {
        this.selectedSkuCodes = selectedSkuCodes;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
}
