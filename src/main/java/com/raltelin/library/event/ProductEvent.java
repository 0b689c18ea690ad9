package com.raltelin.library.event;

/**
 * <b>Description: 商品管理器Event</b><br/>
 */
public class ProductEvent {
    /**
     * 打开商品详情页
     */
    public static final String OPEN_GOODS_DETAIL = "OPEN_GOODS_DETAIL";

    /**
     * 打开秒杀商品详情页
     */
    public static final String OPEN_SECONDS_KILL_GOODS_DETAIL = "OPEN_SECONDS_KILL_GOODS_DETAIL";

    /**
     * 立即购买
     */
    public static final String PRODUCTMANAGER_PRODUCTEVENT_BUY_NOW = "PRODUCTMANAGER_PRODUCTEVENT_BUY_NOW";
}
