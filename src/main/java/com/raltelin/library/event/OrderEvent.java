package com.raltelin.library.event;

/**
 * <b>Description: 订单管理器Event</b><br/>
 */
public class OrderEvent {
    /**
     * 打开订单模块
     */
    public static final String ORDERMANAGER_ORDEREVENT_ORDERMODULE = "ORDERMANAGER_ORDEREVENT_ORDERMODULE";
    /**
     * 订单确定页
     */
    public static final String ORDERMANAGER_ORDEREVENT_ORDERCONFIRM = "ORDERMANAGER_ORDEREVENT_ORDERCONFIRM";

    /**
     * 申请售后
     */
    public static final String APPLICATION_AFTER_SALE = "APPLICATION_AFTER_SALE";

    /**
     * 填写物流
     */
    public static final String WRITE_LOGISTICS = "WRITE_LOGISTICS";

    /**
     * 售后详情
     */
    public static final String AFTER_SALE_DETAILS = "AFTER_SALE_DETAILS";

    /**
     * 完善物流信息
     */
    public static final String COMPLETE_LOGISTICS = "COMPLETE_LOGISTICS";
}
