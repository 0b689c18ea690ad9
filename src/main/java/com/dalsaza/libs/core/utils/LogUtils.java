package com.dalsaza.libs.core.utils;

/**
 * The app's log calls (d, e, i, w, v with a tag and a message). They stand in
 * com.obtaren.easdk.util.LogUtils, which this class joins: its static methods are inherited.
 */
public class LogUtils extends com.obtaren.easdk.util.LogUtils {
}
