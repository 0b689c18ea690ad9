package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

import java.io.Serializable;

/**
 * One price range of a goods list filter; the one the user ticked is sent back with the request.
 */
public class PriceChooseObj implements Serializable {
    /**
     * The bounds come only from the answer; the class has no setters for them.
     */
    private double minPrice;
    private double maxPrice;
    private boolean check;

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The only field the app changes, to mark which range the user picked.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
