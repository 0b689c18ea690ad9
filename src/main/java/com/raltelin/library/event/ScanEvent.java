package com.raltelin.library.event;

/**
 * <b>Description: 扫一扫管理器Event</b><br/>
 */
public class ScanEvent {
    //打开扫一扫
    public static final String SCANMANAGER_SCANEVENT_OPENSCAN = "SCANMANAGER_SCANEVENT_OPENSCAN";
}
