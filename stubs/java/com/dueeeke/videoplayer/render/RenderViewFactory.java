package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for DKPlayer's RenderViewFactory (com.dueeeke.videoplayer 3.x), not served: makes the
 * TextureView a VideoView draws its video on.
 */
public abstract class RenderViewFactory {

    public abstract TextureView createRenderView(Context context);
}
