/*
 * A controller overlay for a video player, built on a LinearLayout: it inflates a layout holding a
 * SurfaceView that receives the picture, a progress bar, a vertical volume bar and several
 * buttons. User gestures are passed outward through two optional callback interfaces, while the
 * host pushes duration, position, buffering and volume back in through the public setters. Control
 * visibility shares one Handler: every hide request posts message 0, either at once or after five
 * seconds, and every show path removes that message first. The stored orientation and player state
 * decide which controls appear and how large the bottom bar is.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.VerticalSeekBar;

/**
 * Video 播放器 controller
 */
public class VideoPlayView2 extends LinearLayout implements View.OnClickListener {

    /**
     * Values held by mCurrentPlayerState: the full-screen button switches to PLAYER_FULL_SCREEN,
     * and the top-right button in full screen or the buy button switches back to PLAYER_NORMAL.
     */
    public static final int PLAYER_NORMAL = 10;//普通模式
    public static final int PLAYER_FULL_SCREEN = 11;//全屏模式

    private Context context;
    private int windowWidth;
    private TextView mShowTime;
    private SurfaceView mSurfaceView;
    private TextView mTottleTime;
    private SeekBar mVideoSeekBar;
    private VerticalSeekBar mSoundSeekBar;
    private RelativeLayout mProgressLay;
    private RelativeLayout progressbar;
    private CheckBox playBtn;
    private Button mBtnVideoviewRightBottom;
    private ImageView mBtnVideoviewRightbottomFull;//小屏状态进入全屏状态按钮
    //forward view
    private LinearLayout videoFrowardlay;
    private ImageView forwardImage;
    private TextView forwardCurrentTime;
    private TextView forwardTottleTime;
    private ImageView soundImage;
    private ImageView closeBtn, iv_gif_float;
    private RelativeLayout rl_react, bottomControllerLay, voiceControllerLay;

    /**
     * Receives volume and seek changes; it may be null, and every call site checks for that.
     */
    private VideoPlayViewCallBack mVideoPlayViewCallBack;
    private VideoPlayViewBtnCallBack mVideoPlayViewBtnCallBack;

    /**
     * Read by showHorizontalView when its delayed task runs, so a change made just before going
     * full screen still takes effect; setIsShowBuyRightNow also applies it at once.
     */
    boolean isShowBuyRightNow = true;
    /**
     * isFromUser lets onProgressChanged accept a change that did not come from a drag, and is
     * cleared after each handled change and by setCurrentTime. isSurfaceTouchUp is false while the
     * seek bar is being dragged and true once it is released. isLive blocks video seeking in
     * setSeekBarProgress.
     */
    private boolean isFromUser, isSurfaceTouchUp, isLive;
    /**
     * Total duration in milliseconds, which is the unit getFormatTime expects; 0 means unknown,
     * and setVideoProgress then applies no upper limit.
     */
    private int tottleTime;

    /**
     * Reset to NORMAL on every touch down; NORMAL, VIDEO and VOICE are its possible values.
     */
    private int touchType;
    private final int NORMAL = 0;
    private final int VIDEO = 1;
    private final int VOICE = 2;

    /**
     * LIVE_M3U8 makes setTottleTime do nothing and makes setVideoProgress write the position into
     * the total-time field.
     */
    private VideoType type = VideoType.NET_VOD;
    private VideoViewOrientation viewOrientation = VideoViewOrientation.VERTICAL;

    protected int mCurrentPlayerState = PLAYER_NORMAL;

    //屏幕宽高
    private int mScreenWidth, mScreenHeight;
    /**
     * Multiplies the distance-to-progress conversion in setSeekBarProgress, so a drag across the
     * whole screen width seeks 1.5 times the duration.
     */
    private float rate = 1.5f;//控制每次在快进/或快退的时候改变的跨度

    //触摸滑动最小的值
    private int minVideoOffset;
    /**
     * One percent of screen height, for example 19.2 px on a 1920 px tall screen.
     */
    private float minSoundOffset;

    /**
     * Every constructor runs init, which casts the context to Activity, so the view must be
     * created with an Activity context.
     */
    public VideoPlayView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public VideoPlayView2(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public VideoPlayView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Applies the flag to the buy button immediately; GONE removes the button from the layout
     * instead of only hiding it.
     */
    public void setIsShowBuyRightNow(boolean isShow) {
        LogUtils.i("Test", "222222222222222222");
        this.isShowBuyRightNow = isShow;
        if (this.isShowBuyRightNow) {
            mBtnVideoviewRightBottom.setVisibility(VISIBLE);
        } else {
            mBtnVideoviewRightBottom.setVisibility(GONE);
        }
    }

    /**
     * Last non-zero volume, restored when the sound icon is tapped while muted; it starts at 0, so
     * unmuting before any non-zero volume was set leaves the volume at 0.
     */
    int temporaryProgress;

    /**
     * Reads the screen metrics, inflates the layout, looks up the child views, then schedules the
     * first auto-hide and attaches the listeners.
     */
    private void init(Context context) {
        LogUtils.i("VideoPlayView2", "videoPlayView2 init");

        windowWidth = DeviceUtils.getWindowWidth(context);
        //宽高
        DisplayMetrics dm = AppUtils.getScreenDisplay((Activity)context);
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;

        //触摸滑动最小的值
        minVideoOffset = DensityUtil.dip2px(context, 10);
        // Worked example: a 1920 px tall screen gives 1920 / 100 = 19.2.
        minSoundOffset = (1.0f * mScreenHeight) / 100;

        // Passing this as the root attaches the inflated children to this view, so view refers to
        // this layout.
        View view = View.inflate(context, R.layout.view_videoplay2, this);
        mShowTime = (TextView) view.findViewById(R.id.tv_videoview_showtime);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.sfv_videoview);
        mTottleTime = (TextView) view.findViewById(R.id.tv_videoview_tottletime);
        mVideoSeekBar = (SeekBar) view.findViewById(R.id.sb_videoview_seekbar);
        mSoundSeekBar = (VerticalSeekBar) view.findViewById(R.id.sb_videoview_voiceseekbar);
        mProgressLay = (RelativeLayout) view.findViewById(R.id.rl_videoview_progresslay);
        progressbar = (RelativeLayout) view.findViewById(R.id.progressbar);
        playBtn = (CheckBox) view.findViewById(R.id.cb_videoview_play);
        // Must come after playBtn is found; the view starts in the not-playing state.
        setPlayButtonStatus(false);

        //forward view
        videoFrowardlay = (LinearLayout) view.findViewById(R.id.ll_videoview_videoforwardlay);
        forwardImage = (ImageView) view.findViewById(R.id.iv_videoview_forwardimage);
        forwardCurrentTime = (TextView) view.findViewById(R.id.tv_videotips_currenttime);
        forwardTottleTime = (TextView) view.findViewById(R.id.tv_videotips_tottletime);
        soundImage = (ImageView) view.findViewById(R.id.iv_voidview_soundview);
        closeBtn = (ImageView) view.findViewById(R.id.im_videoview_righttop);
        mBtnVideoviewRightbottomFull = (ImageView) view.findViewById(R.id.btn_videoview_rightbottom_full);
        mBtnVideoviewRightBottom = (Button) view.findViewById(R.id.btn_videoview_rightbottom);

        bottomControllerLay = (RelativeLayout) view.findViewById(R.id.rl_videoview_bottomprogresslay);
        voiceControllerLay = (RelativeLayout) view.findViewById(R.id.rl_videoview_voicecontrallerview);
        rl_react = (RelativeLayout) view.findViewById(R.id.rl_react);
        iv_gif_float = (ImageView) view.findViewById(R.id.iv_gif_float);

        // Controls visible on creation disappear five seconds later unless a touch or drag cancels
        // the message first.
        hiddenContrallerView(false);
        setListener();
    }

    private void setListener() {
        closeBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        mBtnVideoviewRightBottom.setOnClickListener(this);
        mBtnVideoviewRightbottomFull.setOnClickListener(this);
        soundImage.setOnClickListener(this);

        // Volume bar: each change is reported straight away and the icon is updated; releasing the
        // bar reports the final value again and restarts the five-second hide.
        mSoundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeMessages(0);
                if (mVideoPlayViewCallBack != null) {
                    mVideoPlayViewCallBack.onVoiceProgressChange(seekBar.getProgress());
                }
                hiddenContrallerView(false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only non-zero values are kept, so muting does not overwrite the level the mute
                // toggle restores.
                if (progress != 0) {
                    temporaryProgress = progress;
                }
                handler.removeMessages(0);
                if (progress == 0) {
                    soundImage.setBackgroundResource(R.drawable.icon_sound_off);
                } else {
                    soundImage.setBackgroundResource(R.drawable.icon_sound_on);
                }
                if (mVideoPlayViewCallBack != null) {
                    mVideoPlayViewCallBack.onVoiceProgressChange(progress);
                }
            }
        });
        // Seek bar: a drag cancels the auto-hide and shows the forward overlay; release reports
        // the final position flagged as released, hides the overlay and reschedules the hide.
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Set before the callback so the host sees the final position marked as released.
                isSurfaceTouchUp = true;
                if (mVideoPlayViewCallBack != null) {
                    mVideoPlayViewCallBack.onVideoProgressChange(seekBar.getProgress(), true);
                }
                hiddenVideoForwardView();

                LogUtils.i("VideoPlayView2", "setOnSeekBarChangeListener ");
                hiddenContrallerView(false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the controls on screen for the whole drag.
                handler.removeMessages(0);
                isSurfaceTouchUp = false;
                showVideoForwardView();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress made by setCurrentTime during playback arrive with fromUser
                // false and isFromUser cleared, so they stop here and are not echoed back to the
                // host.
                if (!fromUser && !isFromUser)
                    return;
                LogUtils.i("VideoPlayView2", "onProgressChanged method");
                // Removes any pending hide; the hide is rescheduled in onStopTrackingTouch.
                showContrallerView();
                isFromUser = false;
                if (mVideoPlayViewCallBack != null) {
                    mVideoPlayViewCallBack.onVideoProgressChange(progress, isSurfaceTouchUp);
                    // A change made during a drag has isSurfaceTouchUp false, so the event is
                    // recorded only for changes outside a drag, and only for network VOD.
                    if (isSurfaceTouchUp && type == VideoType.NET_VOD) {
                        if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
                            RecordAgent.onEvent(context, "1601");//横屏快进
                        } else {
                            RecordAgent.onEvent(context, "1650");//竖屏快进
                        }
                    }
                }
            }

        });
        // Tapping the surface toggles the controls. Down cancels the pending hide and records
        // position and time, move is swallowed, and up or cancel either hides the controls at once
        // or shows them and schedules the five-second hide.
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            float x = 0.0f;
            float y = 0.0f;
            long downTimeMillis = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without this, a hide scheduled earlier could fire in the middle of the
                        // tap.
                        handler.removeMessages(0);
                        downTimeMillis = System.currentTimeMillis();
                        x = event.getX();
                        y = event.getY();
                        touchType = NORMAL;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The close button is hidden by the handler and shown by
                        // showBottomAndRightTopControllerView, so its visibility tells whether the
                        // controls are currently shown.
                        if (closeBtn.getVisibility() == VISIBLE) {
                            hiddenContrallerView(true);
                        } else {
                            showContrallerView();
                            hiddenContrallerView(false);
                        }
                        break;
                }
                // Returning true for every action keeps the whole gesture on the surface, so up
                // and cancel are always delivered here.
                return true;
            }
        });
    }

    /**
     * 设置缓冲进度
     *
     * @param progress 缓冲的进去
     */
    public void setVideoCacheProgress(int progress) {
        // Secondary progress marks the buffered position and uses the same scale as the bar's max,
        // which setTottleTime sets to the duration.
        if (mVideoSeekBar != null) {
            mVideoSeekBar.setSecondaryProgress(progress);
            requestLayout();
        }
    }

    /**
     * 设置声音进度
     *
     * @param voiceProgress 声音进度
     */
    public void setVoiceProgress(int voiceProgress) {
        // Setting the bar fires the volume listener if the value changes, so the host also
        // receives onVoiceProgressChange from here.
        LogUtils.i("VideoPlayView2", "setVoiceProgress voiceProgress " + voiceProgress);
        handler.removeMessages(0);
        showVoiceControllerView();
        mSoundSeekBar.setProgress(voiceProgress);
        if (voiceProgress > 0) {
            soundImage.setBackgroundResource(R.drawable.icon_sound_on);
        } else {
            soundImage.setBackgroundResource(R.drawable.icon_sound_off);
        }
        // Starts a new five-second hide after the pending one was removed above.
        hiddenContrallerView(false);
    }

    /**
     * 显示快进控制器
     */
    public void showVideoForwardView() {
        videoFrowardlay.setVisibility(VISIBLE);
    }

    /**
     * 隐藏快进控制器
     */
    public void hiddenVideoForwardView() {
        // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
        videoFrowardlay.setVisibility(INVISIBLE);
    }

    /**
     * 隐藏控制器
     * isImmeditely true 立即影藏,false 5秒后隐藏
     */
    public void hiddenContrallerView(boolean isImmediately) {
        // Both branches post message 0, which the handler turns into a hide. Messages already
        // pending are not removed here, so callers that need a full five-second window remove
        // message 0 first.
        LogUtils.i("VideoPlayView2", "hiddenContrallerView method isImmediately " + isImmediately);
        if (isImmediately) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }

    /**
     * Removes the pending hide before showing, so the controls stay up until the next hide
     * request.
     */
    private void showContrallerView() {
        LogUtils.i("VideoPlayView2", "showContrallerView method");
        handler.removeMessages(0);
        showVoiceControllerView();
        showBottomAndRightTopControllerView();
    }

    /**
     * 显示底部和右上角按钮
     */
    public void showBottomAndRightTopControllerView() {
        LogUtils.i("VideoPlayView2", "showBottomAndRightTopControllerView method type " + type);
        closeBtn.setVisibility(VISIBLE);
        bottomControllerLay.setVisibility(VISIBLE);

        playBtn.setVisibility(VISIBLE);
        // The handler replaces this background with a transparent one, so it is set again on every
        // show.
        bottomControllerLay.setBackgroundColor(Color.parseColor("#aa000000"));
        mProgressLay.setVisibility(VISIBLE);
        // In normal mode the current time and seek bar stay invisible, matching what
        // showVerticalView sets.
        if (mCurrentPlayerState == PLAYER_FULL_SCREEN) {
            mShowTime.setVisibility(VISIBLE);
            mVideoSeekBar.setVisibility(VISIBLE);
        } else {
            mShowTime.setVisibility(INVISIBLE);
            mVideoSeekBar.setVisibility(INVISIBLE);
        }
        // The total time is never shown by this method, in either mode.
        mTottleTime.setVisibility(INVISIBLE);

        requestLayout();
    }

    private void showVoiceControllerView() {
        if (viewOrientation == VideoViewOrientation.VERTICAL) {
        }
    }

    /**
     * 设置总的进度条时间
     *
     * @param totalDuration
     */
    public void setTottleTime(int totalDuration) {
        // Live streams keep the previous max and total, because setVideoProgress writes their
        // position into the total-time field instead.
        if (type != VideoType.LIVE_M3U8) {
            mVideoSeekBar.setMax(totalDuration);
            tottleTime = totalDuration;
            // A zero or negative duration shows 00:00 rather than formatting it.
            if (totalDuration > 0) {
                mTottleTime.setText(getFormatTime(totalDuration));
                forwardTottleTime.setText("/" + getFormatTime(totalDuration));
            } else {
                mTottleTime.setText("00:00");
                forwardTottleTime.setText("/00:00");
            }
        }
    }

    /**
     * 格式化时间
     *
     * @param progress 毫秒
     * @return 格式化后的时间
     */
    private String getFormatTime(int progress) {
        // Worked example: 3,725,000 ms gives s = 3725, m = 62, then s = 5, h = 1, m = 2, giving
        // "05", "02:05" and finally "01:02:05". With 65,000 ms h is 0, so the hour part is left
        // out and the result is "01:05".
        int s = progress / 1000;
        int m = s / 60;
        s = s % 60;
        int h = m / 60;
        m = m % 60;
        String mTimeFormat = s + "";
        if (s < 10) {
            mTimeFormat = "0" + s;
        }
        // Minutes are always shown with two digits, even when zero; hours appear only when
        // non-zero.
        if (m == 0) {
            mTimeFormat = "00" + ":" + mTimeFormat;
        } else if (m < 10 && m > 0) {
            mTimeFormat = "0" + m + ":" + mTimeFormat;
        } else if (m >= 10) {
            mTimeFormat = m + ":" + mTimeFormat;
        }
        if (h > 0 && h < 10) {
            mTimeFormat = "0" + h + ":" + mTimeFormat;
        } else if (h >= 10) {
            mTimeFormat = h + ":" + mTimeFormat;
        }
        return mTimeFormat;
    }

    /**
     * 设置当前播放时间
     *
     * @param currentProgress
     */
    public void setCurrentTime(int currentProgress) {
        // Cleared so the setProgress below is treated as a playback update and not as a seek.
        isFromUser = false;
        setVideoProgress(currentProgress);
    }

    /**
     * 设置当前播放按钮状态
     *
     * @param isPlay
     */
    public void setPlayButtonStatus(boolean isPlay) {
        // Checked means playing; for a CheckBox only the state changes, and no click is fired.
        playBtn.setChecked(isPlay);
    }

    /**
     * 控制视频播放的位置
     *
     * @param progress 改变video播放的位置
     */
    public void setVideoProgress(int progress) {
        // Clamps to the range 0 to duration: with a duration of 60,000, a progress of 70,000
        // becomes 60,000; with the duration still 0, only negative values are clamped.
        if (progress > tottleTime && tottleTime != 0) {
            progress = tottleTime;
        } else if (progress < 0) {
            progress = 0;
        }
        // For zero, the current-time texts and the bar reset to zero; in live mode the total-time
        // field keeps its last value.
        if (progress > 0) {
            //seekBar
            if (type == VideoType.LIVE_M3U8) {
                mTottleTime.setText(getFormatTime(progress));
            } else {
                mShowTime.setText(getFormatTime(progress));
            }
            forwardCurrentTime.setText(getFormatTime(progress));
            // The bar moves only once a duration is known, because before that its max was never
            // set from this class.
            if (tottleTime != 0 && mVideoSeekBar != null) {
                mVideoSeekBar.setProgress(progress);
            }
        } else {
            mShowTime.setText("00:00");
            forwardCurrentTime.setText("00:00");
            if (mVideoSeekBar != null) {
                mVideoSeekBar.setProgress(0);
            }
        }
    }

    /********************************handler********************************/

    private Handler handler = new Handler() {
        // Ignores msg.what and hides the controls. In vertical mode the whole bottom bar goes; in
        // horizontal mode the bar stays with a transparent background and only the play button,
        // time and progress area are hidden. Both modes hide the close button, which the surface
        // touch listener reads as the shown or hidden flag.
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("VideoPlayView2", "handler handleMessage what " + msg.what);
            bottomControllerLay.setBackgroundColor(getResources().getColor(R.color.transparent));
            closeBtn.setVisibility(INVISIBLE);
            if (VideoViewOrientation.VERTICAL == viewOrientation) {
                //竖屏
                bottomControllerLay.setVisibility(INVISIBLE);
            } else {
                //全屏
                playBtn.setVisibility(INVISIBLE);
                mShowTime.setVisibility(INVISIBLE);
                mProgressLay.setVisibility(INVISIBLE);
            }
        }

    };

    /**
     * GONE removes the live panel from the layout instead of only hiding it.
     */
    public void setShowReact(boolean isShowReact) {
        if (isShowReact) {
            rl_react.setVisibility(VISIBLE);
        } else {
            rl_react.setVisibility(GONE);
        }
    }

    /**
     * 设置视频类型
     */
    public void setType(VideoType type, boolean isLive) {
        // The type controls duration handling, where the position is displayed and which analytics
        // events are sent; isLive disables seeking in setSeekBarProgress.
        this.type = type;
        this.isLive = isLive;
    }

    /**
     * The host attaches its media player to this holder to draw into the SurfaceView.
     */
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    /**
     * 定义播放、暂停回调，进度回调的接口
     */
    public interface VideoPlayViewBtnCallBack {
        /**
         * Each button callback is called only if one was registered with setVideoPlayBtnCallBack.
         */
        void onLeftBottomClickListener(View view);

        void onRightTopClickListener(View view);

        void onRightBuyBottomClickListener(View view);

        void onRightFullBottomClickListener(View view);//全屏按钮点击事件

        void onRightTopSmallPlayListener(View view);//从全屏退到小屏

        void onClickLiveReactListener();
    }

    public void setVideoPlayBtnCallBack(VideoPlayViewBtnCallBack videoPlayViewBtnCallBack) {
        this.mVideoPlayViewBtnCallBack = videoPlayViewBtnCallBack;
    }

    /**
     * Host-side listener: volume progress, video progress with a flag telling whether the seek bar
     * was released.
     */
    public interface VideoPlayViewCallBack {
        void onVoiceProgressChange(int voiceProcess);

        void onVideoProgressChange(int videoProgress, boolean isSurfaceTouchUp);

        void onVideoViewClick(View view);
    }

    public void setVideoPlayViewCallBack(VideoPlayViewCallBack videoPlayViewCallBack) {
        this.mVideoPlayViewCallBack = videoPlayViewCallBack;
    }

    @Override
    public void onClick(View v) {
        // The analytics events in each case are recorded even when no button callback is set,
        // whereas state changes depend on the callback.
        switch (v.getId()) {
            case R.id.cb_videoview_play:
                if (mVideoPlayViewBtnCallBack != null) {
                    mVideoPlayViewBtnCallBack.onLeftBottomClickListener(v);
                }
                // A CheckBox toggles before its click listener runs, so isChecked here is the
                // state after the click.
                if (playBtn.isChecked()) {
                    if (type == VideoType.LIVE_M3U8) {
                        RecordAgent.onEvent(context, "1592");
                    } else {
                        if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
                            RecordAgent.onEvent(context, "1599");
                        } else {
                            RecordAgent.onEvent(context, "1649");
                        }
                    }
                } else {
                    if (type == VideoType.LIVE_M3U8) {
                        RecordAgent.onEvent(context, "1591");
                    } else {
                        if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
                            RecordAgent.onEvent(context, "1598");
                        } else {
                            RecordAgent.onEvent(context, "1648");
                        }
                    }
                }
                break;
            case R.id.im_videoview_righttop://非全屏状态右上角是关闭按钮 // 全屏状态右上角是全屏状态缩小到小屏幕按钮
                if (mVideoPlayViewBtnCallBack != null) {
                    // Leaving full screen restores the small layout before the host is told, so
                    // the host acts on an already reset view.
                    if (mCurrentPlayerState == VideoPlayView2.PLAYER_FULL_SCREEN) {
                        //全屏状态右上角的返回关闭事件
                        mCurrentPlayerState = VideoPlayView2.PLAYER_NORMAL;
                        showVerticalView(false);
                        mVideoPlayViewBtnCallBack.onRightTopSmallPlayListener(v);
                    } else {
                        //非全屏状态右上角的关闭视频播放事件
                        mVideoPlayViewBtnCallBack.onRightTopClickListener(v);
                    }
                }
                if (type == VideoType.LIVE_M3U8) {
                    RecordAgent.onEvent(context, "1596");//直播关闭
                } else {
                    if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
                        RecordAgent.onEvent(context, "1604");//横屏关闭
                    } else {
                        RecordAgent.onEvent(context, "1651");//竖屏关闭
                    }
                }
                break;
            case R.id.btn_videoview_rightbottom:
                if (mVideoPlayViewBtnCallBack != null) {
                    // The buy button always returns the player to normal mode and the small
                    // layout, but only if a callback is registered.
                    mCurrentPlayerState = VideoPlayView2.PLAYER_NORMAL;
                    showVerticalView(false);
                    mVideoPlayViewBtnCallBack.onRightBuyBottomClickListener(v);
                }
                if (type == VideoType.LIVE_M3U8) {
                    RecordAgent.onEvent(context, "1594");
                } else {
                    RecordAgent.onEvent(context, "1602");
                }
                break;
            //全屏按钮点击事件
            case R.id.btn_videoview_rightbottom_full:
                if (mVideoPlayViewBtnCallBack != null) {
                    // Only the state changes here; the full-screen layout is applied when the host
                    // calls setViewOrientation with HORIZONTAL.
                    mCurrentPlayerState = VideoPlayView2.PLAYER_FULL_SCREEN;
                    mVideoPlayViewBtnCallBack.onRightFullBottomClickListener(v);
                }
                RecordAgent.onEvent(context, "1647");
                break;
            case R.id.iv_voidview_soundview:
                // Mute toggle: at volume 0 the last non-zero level is restored, otherwise the
                // volume is set to 0; both go through setVoiceProgress and therefore reach the
                // host.
                if (mSoundSeekBar != null && mSoundSeekBar.getProgress() == 0) {
                    setVoiceProgress(temporaryProgress);
                } else {
                    setVoiceProgress(0);
                }
                break;
        }
    }

    /**
     * 计算进度条偏移量
     *
     * @param offset           偏移量数值（滑动距离）
     * @param controllerStatus 1 调整视频进度，其他调整音量
     */
    private void setSeekBarProgress(float offset, int controllerStatus) {
        // Converts a drag distance into progress. Status 1 on a non-live stream seeks: with a
        // duration of 600,000 ms, a width of 1080 and an offset of 108 px, 600,000 × 108 / 1080 =
        // 60,000, times 1.5 gives 90,000 ms forward. Any other case changes the volume: 192 px on
        // a 1920 px screen is 10, times 1.5 gives 15, which is subtracted, so a positive offset
        // lowers the volume.
        int offsetProgress = 0;
        if (controllerStatus == 1 && !isLive) {
            offsetProgress = (int) Math.ceil(rate * (tottleTime * offset / mScreenWidth));
            setVideoProgress(mVideoSeekBar.getProgress() + offsetProgress);
        } else {
            offsetProgress = (int) Math.ceil(rate * ((offset * 100) / mScreenHeight));//把距离转换成进度
            // SeekBar keeps the result within 0 and its max, so a large offset stops at mute or
            // full volume.
            mSoundSeekBar.setProgress(mSoundSeekBar.getProgress() - offsetProgress);
            if (mSoundSeekBar.getProgress() == 0) {
                soundImage.setBackgroundResource(R.drawable.icon_sound_off);
            } else {
                soundImage.setBackgroundResource(R.drawable.icon_sound_on);
            }
        }
    }

    public void showProgressBar() {
        LogUtils.i("VideoPlayView2", "showProgressBar");
        progressbar.setVisibility(VISIBLE);
    }

    /**
     * Unlike hiddenProgress, this also brings back the close button.
     */
    public void hiddenProgressBar() {
        LogUtils.i("VideoPlayView2", "hiddenProgressBar");
        progressbar.setVisibility(GONE);
        closeBtn.setVisibility(VISIBLE);
    }

    public void hiddenProgress() {
        LogUtils.i("VideoPlayView2", "hiddenProgress");
        progressbar.setVisibility(GONE);
    }

    //视频显示横竖屏
    public enum VideoViewOrientation {
        VERTICAL, HORIZONTAL
    }

    //视屏播放类型
    public enum VideoType {
        LIVE_M3U8, NET_VOD, NATIVE_VIDEO
    }

    /**
     * The orientation is stored before the layout changes, so the handler and the analytics
     * branches read the new value.
     */
    public void setViewOrientation(VideoViewOrientation viewOrientation, boolean isCalledByChangeStateMethod) {
        this.viewOrientation = viewOrientation;
        changeViewOnOrientation(this.viewOrientation, isCalledByChangeStateMethod);
    }

    public VideoViewOrientation getViewOrientation() {
        return viewOrientation;
    }

    public void changeViewOnOrientation(VideoViewOrientation viewOrientation, boolean isCalledByChangeStateMethod) {
        switch (viewOrientation) {
            case VERTICAL: // 竖屏视频播放
                showVerticalView(isCalledByChangeStateMethod);
                break;
            case HORIZONTAL://全屏视频播放
                showHorizontalView();
                break;
        }
    }

    /**
     * Starts as BLACK, so an early request for BLACK returns at once without touching the surface
     * background.
     */
    private MYColor surfaceBgColor = MYColor.BLACK;

    public void setSurfaceViewBackground(MYColor color) {
        if (surfaceBgColor == color) {
            return;
        }
        surfaceBgColor = color;
        if (mSurfaceView != null) {
            switch (surfaceBgColor) {
                case TRANSPARENCY:
                    mSurfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case BLACK:
                    mSurfaceView.setBackgroundColor(getResources().getColor(R.color.black));
                    break;
            }
        }
    }

    //mSurfaceView背景
    public enum MYColor {
        TRANSPARENCY, BLACK
    }

    //全屏显示
    private void showHorizontalView() {
        LogUtils.i("VideoPlayView2", "showHorizontalView");
        // The parent must be a RelativeLayout, or this cast throws.
        final RelativeLayout parentRelativeLayout = (RelativeLayout) getParent();
        // The layout work runs 200 ms later on the calling thread's looper, and isShowBuyRightNow
        // is read only when it runs.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = bottomControllerLay.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPx(context, 56);
                bottomControllerLay.setLayoutParams(layoutParams);

                // The parent and this view both receive new MATCH_PARENT params with zero margins,
                // replacing their previous layout params.
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                relativeLayoutParams.setMargins(0, 0, 0, 0);
                parentRelativeLayout.setLayoutParams(relativeLayoutParams);
                parentRelativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); // Toggle the fullscreen/ windowed state
                RelativeLayout.LayoutParams relativeLayoutParams_two = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                relativeLayoutParams_two.setMargins(0, 0, 0, 0);
                VideoPlayView2.this.setLayoutParams(relativeLayoutParams_two);
                parentRelativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
                closeBtn.setBackgroundResource(R.drawable.icon_video_close);
                playBtn.setBackgroundResource(R.drawable.videoplay_button_selector);
                mBtnVideoviewRightbottomFull.setVisibility(View.GONE);
                if (isShowBuyRightNow) {
                    LogUtils.i("VideoPlayView2", "11111111111111");
                    mBtnVideoviewRightBottom.setVisibility(View.VISIBLE);
                } else {
                    mBtnVideoviewRightBottom.setVisibility(View.GONE);
                }
                mShowTime.setVisibility(View.VISIBLE);
                mVideoSeekBar.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    //竖屏显示
    private void showVerticalView(boolean isCalledByChangeStateMethod) {
        LogUtils.i("VideoPlayView2", "showVerticalView");
        ViewGroup.LayoutParams layoutParams = bottomControllerLay.getLayoutParams();
        // The small layout uses a 40 dp bottom bar, against 56 dp in full screen, and hides the
        // buy button whatever isShowBuyRightNow holds.
        layoutParams.height = ScreenUtils.dpToPx(context, 40);
        bottomControllerLay.setLayoutParams(layoutParams);
        closeBtn.setBackgroundResource(R.drawable.icon_video_close1);
        playBtn.setBackgroundResource(R.drawable.videoplay_button_small_selector);
        mBtnVideoviewRightbottomFull.setVisibility(View.VISIBLE);
        mBtnVideoviewRightBottom.setVisibility(View.GONE);
        mShowTime.setVisibility(View.INVISIBLE);
        mVideoSeekBar.setVisibility(View.INVISIBLE);
    }
}
