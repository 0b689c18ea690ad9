/*
 * Serializable visibility flags for three product-page buttons, where 1 shows a button and 0 hides
 * it.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Description: 按钮信息
 */
public class ButtonMap implements Serializable {
    private static final long serialVersionUID = 7413350346062503197L;
    /**
     * Unset int fields default to 0, so a flag the source never fills leaves that button hidden.
     */
    private int callBtn;   //联系商家按钮是否显示   1显示  0不显示
    private int shopCarBtn;   //加入购物车按钮是否显示   1显示  0不显示
    private int buyBtn;   //立即购买按钮是否显示   1显示  0不显示

    public int getCallBtn() {
        return callBtn;
    }

    public void setCallBtn(int callBtn) {
        this.callBtn = callBtn;
    }

    public int getShopCarBtn() {
        return shopCarBtn;
    }

    public void setShopCarBtn(int shopCarBtn) {
        this.shopCarBtn = shopCarBtn;
    }

    public int getBuyBtn() {
        return buyBtn;
    }

    public void setBuyBtn(int buyBtn) {
        this.buyBtn = buyBtn;
    }
}
