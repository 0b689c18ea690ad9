package com.raltelin.library.event;

/**
 * <b>类描述:</b> WAP页面事件<br>
 */
public class WapEvent {
    //打开普通的WAP页面
    public static final String OPEN_WAP = "openWap";

    /**
     * 顶掉之前打开所有Actiivty的H5操作
     */
    public static final String OPEN_TRANWAP = "openTranWap";

    //打开银联直接支付页面
    public static final String OPEN_YINLIAN = "openYinLian";
}
