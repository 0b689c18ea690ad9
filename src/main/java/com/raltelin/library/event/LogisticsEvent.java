/*
 * String keys for the three ways a courier entry is supplied (scanning, manual entry, or picking
 * from a list), each valued as its own constant name.
 */
package com.raltelin.library.event;

public class LogisticsEvent {
    /**
     * 扫一扫事件
     */
    public static final String LOGISTICSMANAGER_LOGISTICSEVENT_SCANEXPRESS = "LOGISTICSMANAGER_LOGISTICSEVENT_SCANEXPRESS";

    /**
     * 手写添加事件
     */
    public static final String LOGISTICSMANAGER_LOGISTICSEVENT_ADDEXPRESS = "LOGISTICSMANAGER_LOGISTICSEVENT_ADDEXPRESS";

    /**
     * 从列表选中事件
     */
    public static final String LOGISTICSMANAGER_LOGISTICSEVENT_CHOOSEEXPRESS ="LOGISTICSMANAGER_LOGISTICSEVENT_CHOOSEEXPRESS";
}
