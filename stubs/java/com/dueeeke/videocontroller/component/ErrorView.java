package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/** Stand-in for DKPlayer's ErrorView (com.dueeeke.videocontroller 3.x), not served: a retry label after an error. */
public class ErrorView extends ControlComponent {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addStartLabel("播放出错，点击重试");
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_ERROR;
    }
}
