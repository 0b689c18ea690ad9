package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Stand-in for the app's fork of DKPlayer's VodControlView (com.dueeeke.videocontroller 3.x), not
 * served: a bottom bar while playing or paused, with a play/pause button and a full-screen button
 * that goes to the app's listener.
 */
public class VodControlView extends ControlComponent {

    public interface OnClickFullScreenListener {
        void clickFullScreen();
    }

    private final TextView playButton;
    private OnClickFullScreenListener fullScreenListener;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x80000000);
        playButton = new TextView(context);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        bar.addView(playButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView fullScreen = new TextView(context);
        fullScreen.setText("全屏");
        fullScreen.setTextColor(0xFFFFFFFF);
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.clickFullScreen();
                }
            }
        });
        bar.addView(fullScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
    }

    public void setOnClickFullScreenListener(OnClickFullScreenListener listener) {
        fullScreenListener = listener;
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        playButton.setText(playState == VideoView.STATE_PLAYING ? "暂停" : "播放");
    }
}
