/*
 * Cache-clearing section of the hot-update payload: a versioned list of CacheFilter rules.
 * CacheHandler skips it when the list is empty or its data version equals the one it last stored.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存清除实体
 */

public class CacheData extends BaseHotData implements Serializable {
    private List<CacheFilter> operationCacheList;

    public List<CacheFilter> getOperationCacheList() {
        return operationCacheList;
    }

    public void setOperationCacheList(List<CacheFilter> operationCacheList) {
        this.operationCacheList = operationCacheList;
    }

    @Override
    public String toString() {
        return "CacheData{" +
                "operationCacheList=" + operationCacheList +
                "} " + super.toString();
    }
}
