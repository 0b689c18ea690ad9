package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/** Stand-in for DKPlayer's TitleView (com.dueeeke.videocontroller 3.x), not served: the top bar while playing or paused; the app sets no title. */
public class TitleView extends ControlComponent {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED;
    }
}
