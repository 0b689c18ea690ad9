/*
 * One cache-clearing rule: if allMatchAppInfos matches the device, each CacheInfo in cacheInfoList
 * names a cache key and a time range to delete.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存信息筛选
 */

public class CacheFilter implements Serializable {

    private AllMatchAppInfos allMatchAppInfos;

    /**
     * For the first matching filter, CacheHandler deletes every entry here; when this list is null
     * or empty on that filter, no later filter is tried.
     */
    private List<CacheInfo> cacheInfoList;

    public AllMatchAppInfos getAllMatchAppInfos() {
        return allMatchAppInfos;
    }

    public void setAllMatchAppInfos(AllMatchAppInfos allMatchAppInfos) {
        this.allMatchAppInfos = allMatchAppInfos;
    }

    public List<CacheInfo> getCacheInfoList() {
        return cacheInfoList;
    }

    public void setCacheInfoList(List<CacheInfo> cacheInfoList) {
        this.cacheInfoList = cacheInfoList;
    }

    @Override
    public String toString() {
        return "CacheFilter{" +
                "allMatchAppInfos=" + allMatchAppInfos +
                ", cacheInfoList=" + cacheInfoList +
                '}';
    }
}
