/*
 * Stand-in for the log switch of the analytics agent SDK (not served by any registry).
 */
package com.obtaren.utils;

public class ANSLog {

    public static boolean isShowLog = false;
}
