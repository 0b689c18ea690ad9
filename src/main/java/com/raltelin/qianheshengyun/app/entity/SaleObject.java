/*
 * Groups a freight amount with a list of SkuGoodsInfoEntity items through plain accessors.
 * Serializing it also requires the list and its elements to be serializable.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 类的描述：购物清单实体
 */

public class SaleObject implements Serializable {

    /**
     * freight is a double, so it reads 0.0 when never set.
     */
    private double freight;
    private List<SkuGoodsInfoEntity> list;

    public List<SkuGoodsInfoEntity> getList() {
        return list;
    }

    public void setList(List<SkuGoodsInfoEntity> list) {
        this.list = list;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }
}
