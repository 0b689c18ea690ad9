package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Stand-in for DKPlayer's PrepareView (com.dueeeke.videocontroller 3.x), not served: the cover
 * shown before playing (its picture and labels are the children the app's layout gives it). A tap
 * starts the player; while the video loads, a spinner shows when setShowIndicator(true).
 */
public class PrepareView extends ControlComponent {

    private final ProgressBar indicator;
    private boolean showIndicator = true;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        indicator.setVisibility(showIndicator && playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
    }
}
