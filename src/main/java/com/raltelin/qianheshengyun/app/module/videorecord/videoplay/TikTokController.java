package com.raltelin.qianheshengyun.app.module.videorecord.videoplay;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * @des 短视频列表共用的播放控制器：每页的 TikTokView 作为私有控制层挂在自己的页面里
 */
public class TikTokController extends BaseVideoController {

    /**
     * Only passes the context on; all behaviour comes from BaseVideoController.
     */
    public TikTokController(Context context) {
        super(context);
    }
}
