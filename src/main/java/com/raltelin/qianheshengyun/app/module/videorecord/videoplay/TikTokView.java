package com.raltelin.qianheshengyun.app.module.videorecord.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.raltelin.qianheshengyun.app.R;

/**
 * @des 短视频每页的控制层：未播放时显示封面，暂停时显示播放按钮，点一下暂停或继续
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView thumb;
    private ImageView mPlayBtn;
    private VideoView<?> mPlayer;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the findViewById calls below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_view, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before attach do nothing.
                if (mPlayer == null) {
                    return;
                }
                // Toggles between pause and resume on each click.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.resume();
                }
            }
        });
    }

    @Override
    public void attach(VideoView<?> player) {
        mPlayer = player;
    }

    @Override
    public View getView() {
        // This view itself is handed to the player as the component's view.
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Shows the cover while nothing is on screen yet and the button only when paused; any
        // other state leaves both views as they are.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
                thumb.setVisibility(VISIBLE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
