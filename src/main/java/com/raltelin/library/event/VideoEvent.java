package com.raltelin.library.event;

/**
 * <b>类描述:</b> 视频event<br>
 */
public class VideoEvent {
    //打开视屏API
    public static final String OPEN_VIDEO_ACTIVITY = "OPEN_VIDEO_ACTIVITY";
}
