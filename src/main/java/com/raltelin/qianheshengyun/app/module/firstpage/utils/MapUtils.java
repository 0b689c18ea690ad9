/*
 * Builds a shared map of tracking fields through a singleton. getMapUtilsInstance creates or
 * clears the static infoMap and returns the instance, and each put method adds one key and returns
 * that instance for chaining. Call getMapUtilsInstance first: the put methods write to infoMap
 * directly, and each later call empties values added earlier.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    static volatile MapUtils mapUtils;
    public static Map<String, Object> infoMap;

    private MapUtils() {
    }

    public static MapUtils getMapUtilsInstance() {
        if (infoMap == null) {
            infoMap = new HashMap<>();
        }
        infoMap.clear();
        if (mapUtils == null) {
            mapUtils = new MapUtils();
        }
        return mapUtils;
    }

    /**
     * @param pageName 自定义参数
     * @return
     */
    public static MapUtils putPageName(String pageName) {
        infoMap.put("page_name", pageName);
        return mapUtils;
    }

    /**
     * @param btnName 自定义参数
     * @return
     */
    public static MapUtils putBtnName(String btnName) {
        infoMap.put("btn_name", btnName);
        return mapUtils;
    }

    /**
     * @param desc      自定义参数
     * @return
     */
    public static MapUtils putDesc(String desc) {
        infoMap.put("desc", desc);
        return mapUtils;
    }

    /**
     * @param isDefaultPage 自定义参数
     * @return
     */
    public static MapUtils putIsDefaultPage(boolean isDefaultPage) {
        infoMap.put("is_default_page", isDefaultPage);
        return mapUtils;
    }
}
