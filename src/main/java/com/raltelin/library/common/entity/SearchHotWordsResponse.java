package com.raltelin.library.common.entity;

import java.util.List;

/**
 * 搜索热词列表和获取时间
 */
public class SearchHotWordsResponse extends BaseResponse {

    /**
     * May be null when absent; check it before iterating.
     */
    private List<HotWord> hotwordList;
    /**
     * Defaults to 0 when unset. This class does not fix its unit.
     */
    private long time;

    public List<HotWord> getHotwordList() {
        return hotwordList;
    }

    public void setHotwordList(List<HotWord> hotwordList) {
        this.hotwordList = hotwordList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
