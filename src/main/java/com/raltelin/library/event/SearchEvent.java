package com.raltelin.library.event;

/**
 * <b>Description: 搜索管理器Event</b><br/>
 */
public class SearchEvent {
    //打开搜索页面
    public static final String OPEN_SEARCH_VIEW = "openSearchView";
}
