/*
 * Serializable request data pairing a buyer code with the list of SKU entries to add to the cart;
 * it only stores and returns the values it is given.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.SkuCodeEntity;

import java.io.Serializable;
import java.util.List;

public class AddToShopCarInfo implements Serializable {

    private static final long serialVersionUID = -1853666940281172585L;

    private List<SkuCodeEntity> goodsList;

    private String buyer_code;

    public String getBuyer_code() {
        return buyer_code;
    }

    public void setBuyer_code(String buyer_code) {
        this.buyer_code = buyer_code;
    }

    public List<SkuCodeEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<SkuCodeEntity> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public String toString() {
        return "AddToShopCarInfo [goodsList=" + goodsList + ", buyer_code="
                + buyer_code + "]";
    }

    /**
     * Static accessor that returns the same serialVersionUID constant used to check
     * serialized-form compatibility.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
