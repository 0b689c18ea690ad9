/*
 * Declares one string key for the initialization module's init event.
 */
package com.raltelin.library.event;

/**
 *  <b>Description: 初始化模块Event</b><br/>
 */
public class HomeEvent {

    public static final String INITMANAGER_INITEVENT_INIT = "INITMANAGER_INITEVENT_INIT";

}
