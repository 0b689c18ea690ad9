package com.raltelin.library.hot.entity;

import java.io.Serializable;

/**
 * 要清除的网络缓存：key 及时间戳区间（不含两端）
 */
public class CacheInfo implements Serializable {

    private String key;
    /**
     * Both bounds are kept as text. Callers must parse them before comparing against a timestamp.
     */
    private String minTime;
    private String maxTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMinTime() {
        return minTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }
}
