package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 商品附带的赠品
 */
public class GiftInfoEnity implements Serializable {

    /**
     * Only the gift's name is kept. No price or count is held here.
     */
    private String sku_name;

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
