/*
 * Holds a search filter title with Contents entries; Contents is a non-static inner class, so each
 * one needs an enclosing instance.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.util.List;

/**
 * 搜索页底部筛选条件
 */

public class SearchFilterContent {

    public String title;
    public List<Contents> contents;

    public class Contents {
        public int type; // 0 iconurl, 1 iconId
        public String text;

    }

}
