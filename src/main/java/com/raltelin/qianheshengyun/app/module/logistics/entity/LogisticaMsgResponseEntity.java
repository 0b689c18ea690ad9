package com.raltelin.qianheshengyun.app.module.logistics.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One package of an order (ApiHomeOrderTracking): the carrier and waybill, its tracking steps,
 * the goods in it, and the platform's tip when there is no tracking yet.
 */
public class LogisticaMsgResponseEntity extends BaseResponse implements Serializable {
    /**
     * Each object is one package, so an order shipped in several packages appears once per package
     * with the same order_code.
     */
    private String order_code;
    private int order_source;
    private String yc_delivergoods_user_name;
    private String yc_express_num;
    /**
     * Used when apiHomeOrderTrackingListResult has no steps yet.
     */
    private String logisticsTips;
    /**
     * Both lists are null until set or filled from a response.
     */
    private List<LogisticaMsgEntity> apiHomeOrderTrackingListResult;
    /**
     * Its elements must be Serializable too, or writing this object into a Bundle or stream fails.
     */
    private List<OrderGoodsInfoEntity> apiSellerList;

    public String getOrder_code() {
        return order_code;
    }

    public int getOrder_source() {
        return order_source;
    }

    public String getYc_delivergoods_user_name() {
        return yc_delivergoods_user_name;
    }

    public void setYc_delivergoods_user_name(String yc_delivergoods_user_name) {
        this.yc_delivergoods_user_name = yc_delivergoods_user_name;
    }

    public String getYc_express_num() {
        return yc_express_num;
    }

    public void setYc_express_num(String yc_express_num) {
        this.yc_express_num = yc_express_num;
    }

    public String getLogisticsTips() {
        return logisticsTips;
    }

    public List<LogisticaMsgEntity> getApiHomeOrderTrackingListResult() {
        return apiHomeOrderTrackingListResult;
    }

    public void setApiHomeOrderTrackingListResult(List<LogisticaMsgEntity> apiHomeOrderTrackingListResult) {
        this.apiHomeOrderTrackingListResult = apiHomeOrderTrackingListResult;
    }

    public List<OrderGoodsInfoEntity> getApiSellerList() {
        return apiSellerList;
    }
}
