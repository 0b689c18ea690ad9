/*
 * Groups the item entities of one split order with a localStatus that the client sets itself.
 * isProductSync and productPrompt are public fields used directly, and serialization carries all
 * of these values.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 拆单实体
 */
public class TakeApartOrdersEntity implements Serializable {
    public String isProductSync;
    public String productPrompt;
    private static final long serialVersionUID = 5898121466226412317L;
    private List<TakeApartOrdersCommodityEntity> apiOrderKjtDetailsList;
    private String localStatus; //接口无状态字段，自定义的

    public List<TakeApartOrdersCommodityEntity> getApiOrderKjtDetailsList() {
        return apiOrderKjtDetailsList;
    }
    public void setApiOrderKjtDetailsList(
            List<TakeApartOrdersCommodityEntity> apiOrderKjtDetailsList) {
        this.apiOrderKjtDetailsList = apiOrderKjtDetailsList;
    }

    public String getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(String localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Prints the item list and localStatus twice, once from the fields and once through the
     * getters. The two public fields are left out.
     */
    @Override
    public String toString() {
        return "TakeApartOrdersEntity [, apiOrderKjtDetailsList="
                + apiOrderKjtDetailsList + ", localStatus=" + localStatus
                + ", getApiOrderKjtDetailsList()="
                + getApiOrderKjtDetailsList() + ", getLocalStatus()="
                + getLocalStatus() + "]";
    }

}
