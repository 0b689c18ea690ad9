/*
 * Drives one MediaPlayer for a VideoPlayView2: it builds the player when the view's surface is
 * created, streams the URL with a fixed referer header, and reports progress, buffering and play
 * state back to the view. A background loop polls the player once a second and posts message 1 to
 * the Handler, which also runs seeks (message 3) and delayed error retries (message 4).
 * currentPosition is written by the surface callbacks, the poller, the seek bar callback and
 * pause, so it carries the resume point across surface destruction and recreation. The constructor
 * mutes the music stream, and close() restores the saved volume and releases the player.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnTimedTextListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.video.VideoPlayView2.MYColor;
import com.raltelin.qianheshengyun.app.module.video.VideoPlayView2.VideoPlayViewCallBack;
import com.raltelin.qianheshengyun.app.module.video.VideoPlayView2.VideoType;

import java.util.HashMap;

/**
 * Callers construct it, optionally register the state and URL callbacks, and end with close();
 * playback itself starts from the surface's surfaceCreated callback, not from the constructor.
 */
public class MediaPlayManager2 {

    protected static final String TAG = MediaPlayManager2.class.getSimpleName();
    /**
     * Passed only to the view's setType, here and in setType().
     */
    private boolean isLive;
    private Context context;
    /**
     * Music stream volume read once in init(), used only to set the view's starting volume slider.
     */
    private int currentVoice;
    // MediaPlayer
    private MediaPlayer mediaplayer;

    // 记录暂停时的视频进度
    private int currentPosition;
    private VideoPlayView2 videoPlayView;
    private VideoType type;
    private String url;
    private HashMap<String, String> headers;
    /**
     * Maximum music stream index; init() skips the slider percentage when it is 0 to avoid
     * dividing by zero.
     */
    private int maxVoice;

    /**
     * These values are only forwarded to OnStateChangeListener through setPlayState; nothing here
     * stores the current one, and no state uses 4.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private OnStateChangeListener mOnStateChangeListeners;

    private SurfaceHolder holder;
    private SurfaceHolder.Callback callback;

    /**
     * Duration in ms, set in onPrepared for non-live types only; it stays 0 for live streams, so
     * buffer progress there is 0.
     */
    private int maxSencond;

    /**
     * Volume to hand back on close() or in landscape; the volume slider overwrites it.
     */
    private int currentVolume;
    private AudioManager mAudioManager;
    /**
     * Retry budget shared by every error for the lifetime of this object; each error that still
     * has budget schedules one retry and decrements it, so at most 5 retries happen.
     */
    private int ERROR_REPLAYED_MAX_NUM = 5;

    /**
     * 判断Holder是否被destroyed
     */
    public boolean isSurfaceDestroyed = false;
    /**
     * Set in onPrepared; onSeekComplete starts a paused player only while this is true.
     */
    private boolean isPreparedPlay = false;
    /**
     * Keeps a single poller loop running; the loop clears it when it exits.
     */
    private boolean isOpenSubThread = false;
    /**
     * True while a live stop runs off the main thread, so play() does not seek a player that is
     * being released.
     */
    private boolean isAsyncStopMediaPlayer = false;
    /**
     * When true, message 4 retries are dropped.
     */
    private boolean isForeCLosed = false;

    boolean isChangeVideoSize = false;

    public MediaPlayManager2(Context context, VideoPlayView2 videoPlayView2, VideoType type, String url, boolean live) {
        LogUtils.i(TAG, "url=" + url);
        this.context = context;
        this.videoPlayView = videoPlayView2;
        this.type = type;
        this.url = url;
        isLive = live;
        init();
    }

    /**
     * Order matters: volume and slider first, then the surface callback, then view callbacks, and
     * finally the stream is muted after its level is saved.
     */
    private void init() {
        headers = new HashMap<>();
        headers.put("referer", "http://www.videosite.example/IndexMain.html");
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVoice = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: max 15 and current 6 give 100 * 6 / 15 = 40 percent on the slider.
        if (maxVoice != 0) {
            int progress = 100 * currentVoice / maxVoice;
            videoPlayView.setVoiceProgress(progress);
        }
        videoPlayView.setType(type, isLive);
        // Registering the surface callback is what eventually starts playback, through
        // surfaceCreated.
        getHolder();

        videoPlayView.setVideoPlayViewCallBack(new VideoPlayViewCallBack() {

            @Override
            public void onVideoProgressChange(int currentTime, boolean isFromUser) {
                Log.i("ZHB", "onVideoProgressChange");
                // Live streams ignore the seek bar.
                if (VideoPlayView2.VideoType.LIVE_M3U8 != type) {
                    // Progress changes not made by the user pause playback; user drags store the
                    // target and post message 3 so the seek runs on the Handler's thread.
                    if (!isFromUser) {
                        pause();
                    } else {
                        currentPosition = currentTime;
                        videoPlayView.showProgressBar();
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onVoiceProgressChange(int progress) {
                // The volume is only changed once a player exists, but the event is recorded
                // either way.
                if (mediaplayer != null) {
                    // Example: max 15 and slider 40 give 15 * 40 / 100 = 6, with integer division
                    // rounding down.
                    currentVolume = maxVoice * progress / 100;
                    setVolume(currentVolume);
                }
                // 设置音量时，直播与网络点播分别计数
                if (type == VideoType.LIVE_M3U8) {
                    RecordAgent.onEvent(context, "1593");// 直播
                } else if (type == VideoType.NET_VOD) {
                    RecordAgent.onEvent(context, "1600");// 网络点播
                }
            }

            @Override
            public void onVideoViewClick(View view) {
                Log.i("ZHB", "onVideoViewClick");
                handlerPlay();
            }

        });
        // The level is saved before muting so close() and changeVideoSize() in landscape can
        // restore it.
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i("ZHB", "currentVolume " + currentVolume);
        setVolume(0);
    }

    /**
     * Same seek path as a user drag on the seek bar.
     */
    public void switchVideoProgress(int value) {
        this.currentPosition = value;
        handler.sendEmptyMessage(3);
    }

    /**
     * Needs a player: the field is null before the first surfaceCreated and after close().
     */
    public int getCurVideoProgress() {
        return mediaplayer.getCurrentPosition();
    }

    /**
     * 获取到SurfaceHolder
     */
    private void getHolder() {
        holder = videoPlayView.getSurfaceHolder();
        // Push-buffer surface type for MediaPlayer output.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        callback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i("ZHB", "surfaceDestroyed");
                // Forces play() to build a new player on the next surfaceCreated, since the old
                // display is gone.
                isSurfaceDestroyed = true;
                videoPlayView.setSurfaceViewBackground(MYColor.BLACK);
                try {
                    if (mediaplayer != null && mediaplayer.isPlaying()) {
                        // Position is saved first and isPreparedPlay cleared, so a seek finishing
                        // on this player does not restart it.
                        currentPosition = mediaplayer.getCurrentPosition();
                        isPreparedPlay = false;
                        pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.i(TAG, "创建surfaceCreated");
                // Resumes from the saved position; with the surface flagged destroyed this builds
                // a fresh player.
                play(currentPosition);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                LogUtils.i(TAG, "width=" + width);
                LogUtils.i(TAG, "height=" + height);
            }
        };
        holder.addCallback(callback);
    }


    /**
     * Restarts from 0 when fewer than 1000 ms remain. Example: duration 120000 and position 119500
     * give 500 / 1000 = 0, so playback restarts; for live streams both are 0, so the result is 0
     * as well.
     */
    public void play() {
        if ((maxSencond - currentPosition) / 1000 == 0) {
            currentPosition = 0;
        }
        play(currentPosition);
    }

    /**
     * 播放视频 若已经在播放，会挪到播放位置
     *
     * @param currentPosition 当前播放进度
     */
    private void play(final int currentPosition) {
        // A start from 0 is reported as NORMAL before the later state updates.
        if (currentPosition == 0) {
            setPlayState(CURRENT_STATE_NORMAL);
            LogUtils.i(TAG, "重新播放");
        }

        // 判断当前是否正在播放
        if (!isAsyncStopMediaPlayer && mediaplayer != null && mediaplayer.isPlaying()) {
            mediaplayer.seekTo(currentPosition);
            setPlayState(CURRENT_STATE_PLAYING);
            Log.i(TAG, "seekToOne" + currentPosition);

            return;
        }

        // 判断Holder是否被destroyed，若被destroyed则重新创建
        // 判断MediaPlayer是否存在
        if (!isSurfaceDestroyed && mediaplayer != null) {
            mediaplayer.seekTo(currentPosition);
            setPlayState(CURRENT_STATE_PLAYING);
            Log.i(TAG, "seekToTwo" + currentPosition);
            return;
        }

        // The new player is assigned before the old one is released, so listeners reading the
        // field see the new instance.
        isSurfaceDestroyed = false;
        MediaPlayer oldPlayer = mediaplayer;
        mediaplayer = new MediaPlayer();
        if (oldPlayer != null) {
            oldPlayer.release();
        }

        try {
            mediaplayer.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Live streams start at once; on-demand videos seek to the stored position and
        // onSeekComplete then starts them.
        mediaplayer.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtils.i(TAG, "onPrepared");
                isPreparedPlay = true;
                if (mediaplayer != null) {
                    if (VideoPlayView2.VideoType.LIVE_M3U8 == type) {
                        videoPlayView.setSurfaceViewBackground(MYColor.TRANSPARENCY);
                        videoPlayView.setPlayButtonStatus(true);
                        mediaplayer.start();
                    } else {
                        // Reads the field, not the parameter, so a seek requested during
                        // preparation is the one applied.
                        mediaplayer.seekTo(MediaPlayManager2.this.currentPosition);
                        // 设置视频总时长
                        maxSencond = mediaplayer.getDuration();
                        videoPlayView.setTottleTime(maxSencond);
                    }

                    // 启动刷新播放进度的子线程
                    if (!isOpenSubThread) {
                        SubThreadManager.getInstance().fetchData(runnable);
                        isOpenSubThread = true;
                    }
                }
            }
        });

        mediaplayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                videoPlayView.setSurfaceViewBackground(MYColor.TRANSPARENCY);
                try {
                    // A completed seek leaves a playing player running, and a stopped one starts
                    // only after preparation. Message 2 is always sent so the
                    // button shows playing even when the start fails.
                    if (!mediaplayer.isPlaying()) {
                        if (isPreparedPlay) {
                            mediaplayer.start();
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(2);
                }


            }
        });

        mediaplayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only this what/extra pair shows the network toast.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {
                    setPlayState(CURRENT_STATE_ERROR);
                    ToastUtils.showToast(context, context.getString(R.string.net_exception));
                }
                // Lets the owner fetch a new URL through setUrl before the retry reads it.
                if (acquireUrlCallBack != null) {
                    acquireUrlCallBack.onAcquireUrlListener();
                    setPlayState(CURRENT_STATE_ERROR);
                }
                if (ERROR_REPLAYED_MAX_NUM > 0) {
                    // 延迟重试播放
                    handler.sendEmptyMessageDelayed(4, 3000);
                    ERROR_REPLAYED_MAX_NUM--;
                }
                // Returning true keeps MediaPlayer from also calling onCompletion, so the URL
                // callback runs once.
                return true;
            }
        });


        mediaplayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.i("MediaPlayManager2", "setOnCompletionListener");
                // Completion changes state only when a URL callback is set.
                if (acquireUrlCallBack != null) {
                    acquireUrlCallBack.onAcquireUrlListener();
                    setPlayState(CURRENT_STATE_AUTO_COMPLETE);
                }
            }
        });

        mediaplayer.setOnInfoListener(new OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start hides the playing status behind the progress bar; buffering end
                // reverses both.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && extra == 0) {
                    videoPlayView.showProgressBar();
                    videoPlayView.setPlayButtonStatus(false);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    videoPlayView.hiddenProgress();
                    videoPlayView.setPlayButtonStatus(true);
                }
                return true;
            }
        });

        mediaplayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

            // Last reported percent; the check below skips an update only when both it and the new
            // percent are 100.
            private int mpercent;

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mpercent != percent || mpercent != 100) {
                    // Example: duration 200000 ms and 25 percent give 50000 ms of secondary
                    // progress.
                    int secondProgress = maxSencond * percent / 100;
                    videoPlayView.setVideoCacheProgress(secondProgress);
                    this.mpercent = percent;
                }
            }
        });
        mediaplayer.setOnTimedTextListener(new OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                LogUtils.i(TAG, "setOnTimedTextListener text=" + text);
            }
        });
        mediaplayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                LogUtils.i(TAG, "setOnTimedTextListener");
            }
        });
        // Any failure here, such as a bad URL, reports ERROR and leaves the unprepared player in
        // the field.
        try {

            LogUtils.i(TAG, "播放1");
            mediaplayer.setDataSource(context, Uri.parse(url), headers);
            setPlayState(CURRENT_STATE_PREPARING);
            LogUtils.i(TAG, "播放2");
            mediaplayer.prepareAsync();
            // PLAYING is reported as soon as prepareAsync returns, before onPrepared runs.
            setPlayState(CURRENT_STATE_PLAYING);
            LogUtils.i(TAG, "播放3");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "播放4");

            setPlayState(CURRENT_STATE_ERROR);

        }
    }


    public void setIsChangeVideoSize(boolean isChange) {
        isChangeVideoSize = isChange;
    }

    /**
     * 播放器大小切换 重新播放
     */
    public void changeVideoSizeAgain() {
        changeVideoSize();
    }

    /**
     * Volume follows orientation: portrait mutes the stream, other orientations restore the saved
     * level.
     */
    public void changeVideoSize() {
        Log.e("ZHB", " changeVideoSize currentVolume " + currentVolume);

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVolume(0);
        } else {
            setVolume(currentVolume);
        }
    }

    /**
     * Acts only while playing; the saved position becomes the resume point for play().
     */
    public void pause() {
        if (mediaplayer != null && mediaplayer.isPlaying()) {
            currentPosition = mediaplayer.getCurrentPosition();
            mediaplayer.pause();
            setPlayState(CURRENT_STATE_PAUSE);
            videoPlayView.setPlayButtonStatus(false);
        }
    }

    /**
     * Starts an existing player without reporting a state or updating the button.
     */
    public void resume() {
        if (mediaplayer != null) {
            mediaplayer.start();
        }
    }

    /**
     * 停止
     */
    private void stop() {
        // Live players are stopped on a SubThreadManager thread, with the flag set until that
        // finishes.
        if (VideoType.LIVE_M3U8 == type) {
            isAsyncStopMediaPlayer = true;
            SubThreadManager.getInstance().fetchData(new Runnable() {

                @Override
                public void run() {
                    stopMediaPlayer();
                    isAsyncStopMediaPlayer = false;
                }
            });
        } else {
            stopMediaPlayer();
        }
    }

    /**
     * Stops and releases the player, reports AUTO_COMPLETE, clears the field and unhooks the
     * surface callback so later surface events no longer rebuild a player.
     */
    private void stopMediaPlayer() {
        if (mediaplayer != null) {
            try {
                LogUtils.i(TAG, "stopMediaPlayer 1");
                mediaplayer.stop();
                LogUtils.i(TAG, "stopMediaPlayer 2");
                mediaplayer.release();
                setPlayState(CURRENT_STATE_AUTO_COMPLETE);
                LogUtils.i(TAG, "stopMediaPlayer 3");
                mediaplayer = null;
                if (holder != null) {
                    LogUtils.i(TAG, "stopMediaPlayer 4");
                    holder.removeCallback(callback);
                    LogUtils.i(TAG, "stopMediaPlayer 5");
                    callback = null;
                    holder = null;
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "stopMediaPlayer 6");
                e.printStackTrace();
            } finally {
                LogUtils.i(TAG, "stopMediaPlayer 7");
                // Still non-null only when an exception hit before the field was cleared, so
                // release is tried a second time.
                if (mediaplayer != null) {
                    try {
                        LogUtils.i(TAG, "stopMediaPlayer 8");
                        try {
                            mediaplayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        LogUtils.i(TAG, "stopMediaPlayer 9");
                        mediaplayer.release();
                        LogUtils.i(TAG, "stopMediaPlayer 10");
                        if (holder != null) {
                            LogUtils.i(TAG, "stopMediaPlayer 11");
                            holder.removeCallback(callback);
                            LogUtils.i(TAG, "stopMediaPlayer 12");
                            callback = null;
                            holder = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            mediaplayer = null;
        }
    }

    public void close() {
        // Both counters are cleared before stopping, so the next play starts from the beginning.
        // The music volume that init() muted is given back.
        currentPosition = 0;
        time = 0;
        setVolume(currentVolume);
        // Stop is last so the volume is restored even when stopping fails.
        stop();
    }

    /**
     * 播放或暂停
     */
    private void handlerPlay() {
        // Toggles playback; with no player neither branch runs.
        if (mediaplayer != null && mediaplayer.isPlaying()) {
            pause();
            setPlayState(CURRENT_STATE_PAUSE);
        } else if (mediaplayer != null && !mediaplayer.isPlaying()) {
            // Same end-of-video rule as play(): fewer than 1000 ms left restarts from 0.
            if ((maxSencond - currentPosition) / 1000 == 0) {
                currentPosition = 0;
            }
            play(currentPosition);
            setPlayState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * 获取音量
     */
    public int getVolume() {
        return currentVolume;
    }

    /**
     * 设置音量
     */
    public void setVolume(int volume) {
        // 对音量进行控制
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Elapsed seconds for live streams, counted by the poller while the player is playing.
     */
    int time = 0;

    /**
     * Reads the field into a local each pass, so one iteration works on one player; the loop ends
     * once the field is null.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            MediaPlayer player;
            while ((player = mediaplayer) != null) {
                try {
                    if (handler != null && player.isPlaying()) {
                        // Live streams count ticks instead of reading a position.
                        if (type == VideoType.LIVE_M3U8) {
                            time++;
                        } else {
                            currentPosition = player.getCurrentPosition();
                        }
                        LogUtils.i(TAG, "Runnable currentPosition=" + currentPosition);
                        handler.sendEmptyMessage(1);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    // One-second tick; an interrupt is logged and the loop continues.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Cleared so the next onPrepared can start a new poller.
            isOpenSubThread = false;
        }
    };
    /**
     * The no-argument Handler binds to the constructing thread's Looper; message 1 shows progress,
     * 2 sets the play button, 3 seeks, 4 retries after an error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Live progress is shown as ticks times 1000 ms.
                    if (type == VideoType.LIVE_M3U8) {
                        // 直播按计时显示进度
                        videoPlayView.setCurrentTime(time * 1000);
                    } else {
                        videoPlayView.setCurrentTime(currentPosition);
                    }
                    break;
                case 2:
                    videoPlayView.setPlayButtonStatus(true);
                    break;
                case 3:
                    // Seeks the existing player; with none, play() builds one at the stored
                    // position.
                    if (mediaplayer != null) {
                        mediaplayer.seekTo(currentPosition);
                    } else {
                        try {
                            play(currentPosition);
                            setPlayState(CURRENT_STATE_PLAYING);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4:
                    // 出错后重新加载播放
                    if (isForeCLosed) {
                        return;
                    }
                    if (mediaplayer != null) {
                        try {
                            setPlayState(CURRENT_STATE_PREPARING);
                            // reset() returns the player to idle, so stream type, display and data
                            // source must be set again before prepareAsync; the earlier listeners
                            // stay attached and handle the new preparation.
                            mediaplayer.reset();

                            mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaplayer.setDisplay(holder);

                            mediaplayer.setDataSource(context, Uri.parse(url), headers);
                            mediaplayer.prepareAsync();
                            setPlayState(CURRENT_STATE_PLAYING);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            play(currentPosition);
                            setPlayState(CURRENT_STATE_PLAYING);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Seconds counted for live playback; close() resets it to 0.
     */
    public int getTime() {
        return time;
    }

    /**
     * The view is updated first; later callbacks read the new type.
     */
    public void setType(VideoType type) {
        if (videoPlayView != null) {
            videoPlayView.setType(type, isLive);
        }
        this.type = type;
    }

    /**
     * Used the next time a player is built or a retry reloads; the current stream is not reloaded.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsForeCLosed(boolean isForeCLosed) {
        this.isForeCLosed = isForeCLosed;
    }

    public void setAcquireUrlCallBack(AcquireUrlCallBack acquireUrlCallBack) {
        this.acquireUrlCallBack = acquireUrlCallBack;
    }

    private AcquireUrlCallBack acquireUrlCallBack;

    /**
     * 视频播放出错或播放结束时调用
     */
    public static interface AcquireUrlCallBack {
        /**
         * 若播放错误，获取url
         */
        void onAcquireUrlListener();
    }

    /**
     * 判断是否在播放视频
     */
    public boolean isPlayling() {
        // False when no player exists.
        if (mediaplayer != null) {
            return mediaplayer.isPlaying();
        }
        return false;
    }

    /**
     * 播放状态发生改变
     */
    public static interface OnStateChangeListener {

        /**
         * Receives one of the CURRENT_STATE values.
         */
        void onPlayStateChanged(int state);
    }

    public void setOnStateChangeListener(OnStateChangeListener mOnStateChangeListeners) {
        this.mOnStateChangeListeners = mOnStateChangeListeners;
    }

    /**
     * Forwards every call to the single listener with no deduplication; handlerPlay, for instance,
     * reports PAUSE twice, once inside pause() and once after it.
     */
    public void setPlayState(int state) {
        Log.i(TAG, "media palyer state" + state);
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.onPlayStateChanged(state);
        }
    }

}
