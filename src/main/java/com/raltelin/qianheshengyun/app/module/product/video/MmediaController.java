/*
 * Builds an overlay control strip for a video player, with play/pause, mute, a full-screen launch,
 * a seek bar and an elapsed/total time label. The setters supply the player, its RelativeLayout
 * parent and a title bar. build() must run after setPlayer and setPlayerParent, since it wires
 * listeners to the player and adds the strip, hidden, to the parent. A single tap on the player
 * toggles the strip, and a delayed mHandler message hides it four seconds after it is shown or
 * after a drag ends; switchOrientation also needs setTitleBar.
 */
package com.raltelin.qianheshengyun.app.module.product.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.video.VideoActivity;

/**
 * Description:视频播放控制器
 */
public class MmediaController {
    private SeekBar seekBar;
    private View titleBar, contentView;
    String mVideoUrl = "";
    private RelativeLayout playerParent;
    private View controllerView;
    private ImageView stopOrplay;
    private ImageView voiceSwitch;//声音开关
    private MultiVideoView player;
    private final Activity activity;
    private TextView timeProcess;
    private ImageView requestOrien;
    /**
     * The touch listener set in initListener feeds it every touch on the player, and it decides
     * which touches count as a confirmed single tap.
     */
    private GestureDetector mGesde = new GestureDetector(new MSimpleGestureDectListener());

    /**
     * Any message hides the strip. Every sender uses what code 0, the same code removeMessages(0)
     * cancels, so re-arming the timer replaces a pending hide. The no-argument Handler binds to
     * the Looper of the thread that creates this controller.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            controllerView.setVisibility(View.GONE);
        }
    };

    public MmediaController(Activity activity, String url) {
        this.activity = activity;
        this.mVideoUrl = url;
        initView();
    }

    private void initView() {
        controllerView = LayoutInflater.from(activity).inflate(R.layout.include_play_control, null, false);
        requestOrien = (ImageView) controllerView.findViewById(R.id.request_orien);
        stopOrplay = (ImageView) controllerView.findViewById(R.id.stopOrplay);
        voiceSwitch = (ImageView) controllerView.findViewById(R.id.voice);
        timeProcess = (TextView) controllerView.findViewById(R.id.timeProcess);
        seekBar = (SeekBar) controllerView.findViewById(R.id.timeline);
    }

    /**
     * @description 首部部分的view可以根据自己需要定制
     */
    public MmediaController setTitleBar(View titleBar) {
        this.titleBar = titleBar;
        return this;
    }

    /**
     * @description 播放器部分
     */
    public MmediaController setPlayer(MultiVideoView player) {
        this.player = player;
        return this;
    }

    /**
     * @description 内容部分
     */
    public MmediaController setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * @description 添加父布局
     */
    public MmediaController setPlayerParent(RelativeLayout playerParent) {
        this.playerParent = playerParent;
        return this;
    }

    /**
     * @description 必须调用
     */
    public MmediaController build() {
        //初始化监听器
        initListener();

        // Full width, its own height and its bottom edge aligned to the player, so the strip sits
        // over the bottom of the video; the RelativeLayout rule needs the player to be a sibling
        // inside playerParent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, player.getId());
        controllerView.setLayoutParams(layoutParams);
        playerParent.addView(controllerView);
        controllerView.setVisibility(View.GONE);
        return this;
    }

    /**
     * @description 初始化监听器
     */
    private void initListener() {
        stopOrplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean tag = false;
                if (stopOrplay.getTag() != null) {
                    tag = (boolean) view.getTag();
                }
                // Play or pause is chosen from the player's actual state, so the icon follows what
                // the player does; the view tag is only flipped alongside.
                if (player.isPlaying()) {
                    player.pause();
                    stopOrplay.setImageResource(R.drawable.play_small);
                } else {
                    player.start();
                    stopOrplay.setImageResource(R.drawable.stop_small);
                }
                stopOrplay.setTag(!tag);
            }
        });

        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing tag counts as unmuted, so the first click mutes and shows the silent
                // icon, and each later click flips the stored flag.
                boolean tag = voiceSwitch.getTag() == null ? false : (boolean) voiceSwitch.getTag();
                voiceSwitch.setImageResource(!tag ? R.drawable.slience : R.drawable.icon_voice_val);
                voiceSwitch.setTag(!tag);
                AudioManager mana = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // Sets the device music stream volume rather than the player alone: muting sets 0
                // and unmuting sets level 5, not the earlier level, and flag 0 shows no volume UI.
                mana.setStreamVolume(AudioManager.STREAM_MUSIC, (!tag ? 0 : 5), 0);
            }
        });

        requestOrien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity,
                        VideoActivity.class);
                i.putExtra("type", 2);
                // The start position in ms treats the bar as a percentage: with a 200,000 ms
                // duration and progress 25, 200,000 * 25 / 100 gives 50,000.
                i.putExtra("curPosition", player.getDuration() * (seekBar.getProgress()) / 100);
                i.putExtra("isShowRightNowBuy", true);
                i.putExtra("url", mVideoUrl);
                activity.startActivity(i);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // True only between the start and the end of a user drag, so the progress that
            // onPlaying sets causes no seeks.
            boolean isTouch = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouch) {
                    int seekPosition = player.getDuration() * (seekBar.getProgress()) / 100;
                    player.seekTo(seekPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending auto-hide so the strip stays up during the drag, and pauses
                // playback with the play icon shown.
                mHandler.removeMessages(0);
                isTouch = true;
                player.pause();
                stopOrplay.setImageResource(R.drawable.play_small);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-arms the four-second hide only if the strip is still shown; playback then
                // resumes even if it was paused before the drag.
                if (controllerView.getVisibility() == View.VISIBLE && mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(0, 4000);
                }
                isTouch = false;
                player.start();
                stopOrplay.setImageResource(R.drawable.stop_small);
            }
        });

        player.setOnPlayingListener(new MultiVideoView.OnPlayingListener() {
            @Override
            public void onPlaying() {
                // The player calls this while playing. It shows elapsed over total, with the slash
                // and total coloured through an HTML font tag, and sets progress as a percentage:
                // 30,000 of 120,000 ms gives 30,000 * 100 / 120,000 = 25.
                int postion = player.getCurrentPosition();
                int max = player.getDuration();
                timeProcess.setText(Html.fromHtml(MTimeUtils.formatTime(postion) + "<font color = '#f37121'>"
                        + "/" + MTimeUtils.formatTime(max) + "</font>"));
                seekBar.setProgress(postion * 100 / max);
            }
        });

        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGesde.onTouchEvent(event);
                // Returning true claims the whole gesture, so the detector keeps receiving the
                // later events of each touch.
                return true;
            }
        });
    }

    /**
     * @description 当屏幕横竖屏幕时重新设定控件大小
     */
    public void switchOrientation(boolean fullScreen, int mHeight) {
        // In full screen both the parent and the player fill the screen.
        RelativeLayout.LayoutParams parentParams, playerParams;
        if (fullScreen) {//为全屏时
            parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parentParams.setMargins(0, 0, 0, 0);
            playerParams.setMargins(0, 0, 0, 0);
            playerParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // In windowed mode the parent gets the given height in dp, converted to pixels, and
            // the player wraps its content inside it.
            parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity,
                    mHeight));
            playerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        playerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        player.setLayoutParams(playerParams);
        playerParent.setLayoutParams(parentParams);
        titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        requestOrien.setImageResource(fullScreen ? R.drawable.no_full_screen
                : R.drawable.full_screen);
    }

    /**
     * @description 手势监听器
     */
    private class MSimpleGestureDectListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (controllerView.getVisibility() == View.VISIBLE) {
                controllerView.setVisibility(View.GONE);
            } else {
                controllerView.setVisibility(View.VISIBLE);
            }

            // After showing, any pending hide is replaced by a fresh four-second one; when the tap
            // hid the strip, a pending hide is left and only hides it again.
            if (controllerView.getVisibility() == View.VISIBLE && mHandler != null) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 4000);
            }
            return true;
        }
    }
}
