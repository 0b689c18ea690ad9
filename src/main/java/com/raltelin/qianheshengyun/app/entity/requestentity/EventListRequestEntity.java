/*
 * Paged event product list request with sort order, time window, category and price filter on top
 * of BaseRequest. pageNo, pageSize and sortType are ints defaulting to 0, so an unset sortType
 * means newest first per the note beside it.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.PriceChooseObj;

import java.io.Serializable;

public class EventListRequestEntity extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 547881818028019090L;

    public int pageNo;
    public int sortType;    //排序类型0:最新上架，1:价格由低到高， 2:价格由高到低
    public String activityCode;
    public String beginTime;
    public String endTime;
    public int pageSize;
    public String categoryCode; //类型编号
    public PriceChooseObj priceChooseObj;//价格选择对象

    /**
     * Prints paging, sort and time fields with the inherited keys but leaves out categoryCode and
     * priceChooseObj.
     */
    @Override
    public String toString() {
        return "EventListRequestEntity [activityCode=" + activityCode + ", sortType=" + sortType + ", pageNo=" + pageNo + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", pageSize=" + pageSize + ", api_key=" + api_key + ", api_token=" + api_token + ", buyerType=" + buyerType
                + "]";
    }


}
