/*
 * One AndFix patch rule: allMatchAppInfos decides whether the current device qualifies, and when
 * it does, hotfixMap is handed whole to HotFixProtecter.downloadHotfix.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * andfix补丁具体补丁数据结构
 */

public class AndFixFilter implements Serializable {
    private AllMatchAppInfos allMatchAppInfos;
    /**
     * Passed through unchanged to the download call; its keys and values are read only by
     * HotFixProtecter, never in this class.
     */
    private HashMap<String, String> hotfixMap;

    public AllMatchAppInfos getAllMatchAppInfos() {
        return allMatchAppInfos;
    }

    public void setAllMatchAppInfos(AllMatchAppInfos allMatchAppInfos) {
        this.allMatchAppInfos = allMatchAppInfos;
    }

    public HashMap<String, String> getHotfixMap() {
        return hotfixMap;
    }

    public void setHotfixMap(HashMap<String, String> hotfixMap) {
        this.hotfixMap = hotfixMap;
    }

    @Override
    public String toString() {
        return "AndFixFilter{" +
                "allMatchAppInfos=" + allMatchAppInfos +
                ", hotfixMap=" + hotfixMap +
                '}';
    }
}
