package com.raltelin.qianheshengyun.app.module.videorecord.videoplay;

import android.content.Context;
import android.view.TextureView;

import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * @des 短视频画面：铺满页面的 TextureView
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    /**
     * Returns a new factory on every call.
     */
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public TextureView createRenderView(Context context) {
        // A new TextureView for each call; the factory keeps no state.
        return new TextureView(context);
    }
}
