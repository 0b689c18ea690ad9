package com.raltelin.library.event;

/**
 * <b>类描述:</b> 打开直播<br>
 */
public class TvLiveEvent {

    /**
     * 打开某个直播页面
     */
    public static final String OPEN_TV_LIVE = "OPEN_TV_LIVE";
}
