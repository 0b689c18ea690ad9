package com.raltelin.qianheshengyun.app.entity;

import java.util.List;

/**
 * 弹窗button部分，更新负责价格和数量
 *
 */
public class PopviewRefreshPartEntity {
    public List<PlusModelSkuInfo> sukList;
    public String sellPrice;
    public String skuPrice;
    /**
     * Defaults to true, so the button is clickable unless cleared.
     */
    public boolean isCanBuy=true;//true可以点击，false，不可点击
    /**
     * Starts at 0, the modify mode; 1 is buy.
     */
    public int buttonControl=0;//0  修改，1  购买
}
