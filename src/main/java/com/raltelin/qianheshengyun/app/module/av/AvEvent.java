/*
 * Holds three event name keys, each string equal to its constant's name.
 */
package com.raltelin.qianheshengyun.app.module.av;

public class AvEvent {

    public static final String OPEN_CREATE_ROOM = "OPEN_CREATE_ROOM";

    public static final String OPEN_AV_LIST_ACTIVITY = "OPEN_AV_LIST_ACTIVITY";

    public static final String LOGOUT= "LOGOUT";
}
