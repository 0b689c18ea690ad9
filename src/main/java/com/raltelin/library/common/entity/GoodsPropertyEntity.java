package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 商品规格属性，例如 颜色:红色
 */
public class GoodsPropertyEntity implements Serializable {

    /**
     * One key-value pair, such as key 颜色 with value 红色. Nothing enforces the order or uniqueness
     * of keys across a list.
     */
    private String propertyKey;
    private String propertyValue;

    public String getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
