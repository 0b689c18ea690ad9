package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/** Stand-in for DKPlayer's CompleteView (com.dueeeke.videocontroller 3.x), not served: a replay label after the end. */
public class CompleteView extends ControlComponent {

    public CompleteView(Context context) {
        this(context, null);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addStartLabel("重新播放");
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYBACK_COMPLETED;
    }
}
