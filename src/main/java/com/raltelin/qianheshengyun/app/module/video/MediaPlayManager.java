/*
 * Drives an Android MediaPlayer for a VideoPlayView and keeps the view's progress bar, play
 * button, times, volume and surface size in step with it. The player is built in play(int), which
 * runs when the view's surface is created, and its listeners report buffering, preparation, seek,
 * completion and errors back to the view. Taps, seek drags and volume changes arrive through
 * VideoPlayViewCallBack and become pause, seek or play calls. Seeks and error retries go through
 * the Handler as numbered messages, and a one-second polling Runnable posts the current time while
 * a player exists. close() and stop() release the player, on a SubThreadManager task for live
 * streams; the shared fields and flags tie these paths together.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.StatusBarHeightUtils;

import java.util.HashMap;

/**
 * MediaPlayer的管理类
 */

public class MediaPlayManager {
    protected static final String TAG = MediaPlayManager.class.getSimpleName();
    /**
     * Last non-zero video size seen by changeVideoSize(int, int); changeVideoSizeAgain reapplies
     * it.
     */
    int mVideoWidth;
    int mVideoHeight;
    /**
     * Stream volume and its maximum, read once in init() to seed the view's 0..100 volume bar.
     */
    private int currentVoice, maxVoice;
    private VideoPlayView videoPlayView;
    private AudioManager mAudioManager;
    private Context context;
    /**
     * Playback position in milliseconds; it is saved on pause, drag release and surface loss, and
     * is where the next play or seek starts.
     */
    private int currentPosition;
    /**
     * Duration in milliseconds, set in onPrepared; it stays 0 until then, so buffering progress
     * reads 0 before the first prepare.
     */
    private int maxSencond;
    private MediaPlayer mediaplayer;
    private String url;// 播放的地址
    private boolean isLive;
    private HashMap<String, String> headers;
    private SurfaceHolder holder;
    private SurfaceHolder.Callback callback;
    private VideoPlayView.VideoType type;// 用来判断是否是直播用的
    private AcquireUrlCallBack acquireUrlCallBack;
    /**
     * Set when the surface goes away, so the next play(int) builds a new player bound to the new
     * surface instead of seeking the old one.
     */
    public boolean isSurfaceDestroyed = false;// Surface是否已销毁

    //当前播放的状态
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public final static int CURRENT_STATE_PLAYING = 2;
    public final static int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public final static int CURRENT_STATE_PAUSE = 5;
    public final static int CURRENT_STATE_AUTO_COMPLETE = 6;
    public final static int CURRENT_STATE_ERROR = 7;

    /**
     * Retry budget for onError: each scheduled retry uses one, and nothing in this class restores
     * it, so at most five retries happen over the object's life.
     */
    private int ERROR_REPLAYED_MAX_NUM = 5;

    /**
     * All setup runs in init(); playback itself starts only once the view's surface is created and
     * calls play(currentPosition).
     */
    public MediaPlayManager(Context context, VideoPlayView videoPlayView, VideoPlayView.VideoType type, String url, boolean isLive) {
        LogUtils.i(TAG, "url=" + url);
        this.context = context;
        this.videoPlayView = videoPlayView;
        this.type = type;
        this.url = url;
        this.isLive = isLive;
        init();
    }

    private void init() {
        // 设置请求头,主要是referer字段
        headers = new HashMap<String, String>();
        // The header map is passed to every setDataSource call, both in play(int) and in the
        // Handler's retry message.
        headers.put("referer", "http://www.videohost.example/IndexMain.html");
        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        maxVoice = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 媒体最大音量
        currentVoice = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
        // Converts the volume to a percent for the bar, e.g. current 6 of max 15 gives 600 / 15 =
        // 40; the check skips the division when the maximum is 0.
        if (maxVoice != 0) {
            int progress = (currentVoice * 100) / maxVoice;
            videoPlayView.setVoiceProgress(progress);
        }
        videoPlayView.setType(type, isLive);
        videoPlayView.showProgressBar();
        getHolder();
        videoPlayView
                .setVideoPlayViewCallBack(new VideoPlayView.VideoPlayViewCallBack() {

                    @Override
                    public void onVoiceProgressChange(int progress) {// 声音进度变化回调
                        // Maps the bar percent back to a stream volume, e.g. 40 percent of max 15
                        // gives 600 / 100 = 6.
                        if (mediaplayer != null) {
                            setVolume((maxVoice * progress) / 100);
                        }

                        // Only live M3U8 and network VOD types record an event; other types change
                        // volume without recording.
                        if (type == VideoPlayView.VideoType.LIVE_M3U8) {
                            RecordAgent.onEvent(context,
                                    "1593");// 视频播放声音改变记录
                        } else if (type == VideoPlayView.VideoType.NET_VOD) {
                            RecordAgent.onEvent(context,
                                    "1600");// 视频播放声音改变记录
                        }
                    }

                    @Override
                    public void onVideoViewClick(View view) {
                        handlerPlay();
                    }

                    @Override
                    public void onVideoProgressChange(int progress, boolean isUp) {// 点播
                        // Live streams cannot be seeked, so their drag events are ignored.
                        if (VideoPlayView.VideoType.LIVE_M3U8 != type) {
                            // Pausing while the finger is down stops playback from fighting the
                            // drag; the position is taken only on release.
                            if (!isUp) {
                                Log.i("ZHB", "艾玛，视频被拖动");
                                pause();// 暂停播放
                            } else {
                                Log.i("ZHB", "艾玛，视频停止");
                                // Message 3 seeks the existing player to this position, or builds
                                // a new player when there is none.
                                currentPosition = progress;
                                videoPlayView.showProgressBar();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                });
    }

    /**
     * Same path as a drag release: stores the target position and lets message 3 seek or start the
     * player.
     */
    public void switchVideoProgress(int currentPosition) {
        this.currentPosition = currentPosition;
        handler.sendEmptyMessage(3);
    }

    /**
     * Needs a player to exist; it is null before the first surface creation and after
     * stopMediaPlayer.
     */
    public int getCurVideoProgress() {
        return mediaplayer.getCurrentPosition();
    }


    /**
     * The callback registered here makes the surface's lifetime drive the player: creation calls
     * play and destruction saves the position and pauses.
     */
    private void getHolder() {
        holder = videoPlayView.getSurfaceHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The flag is set before pausing so the following surfaceCreated falls through to
                // building a new player.
                isSurfaceDestroyed = true;
                videoPlayView
                        .setSurfaceViewBackground(VideoPlayView.MYColor.BLACK);
                try {
                    if (mediaplayer != null && mediaplayer.isPlaying()) {
                        currentPosition = mediaplayer.getCurrentPosition();// 记录当前的视频的播放位置
                        // With isPreparedPlay cleared, a seek that completes on the old player
                        // does not start it while no surface exists.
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
                // Resumes from the position saved on destroy or pause, or from 0 on the first
                // creation.
                play(currentPosition);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                LogUtils.i(TAG, "width=" + width);
                LogUtils.i(TAG, "height=" + height);
            }
        };
        holder.addCallback(callback);

    }

    /**
     * Resumes at the saved position, but restarts from 0 when less than a second is left.
     */
    public void play() {
        // Integer division truncates toward zero, e.g. duration 120000 and position 119500 give
        // 500 / 1000 = 0, so playback restarts; with position 118000 it is 2 and resumes there.
        int currentInt = (maxSencond - currentPosition) / 1000;
        if (currentInt == 0) {
            currentPosition = 0;// 如果被拖到最后，重新播放
        }
        play(currentPosition);
    }

    /**
     * The parameter shadows the currentPosition field; the listeners below read the field, which
     * may have changed by the time they run.
     */
    private void play(final int currentPosition) {
        videoPlayView.showProgressBar();
        // Position 0 is reported as NORMAL first, marking a fresh start rather than a resume.
        if (currentPosition == 0) {
            setPlayState(CURRENT_STATE_NORMAL);
            LogUtils.i(TAG, "重新播放");
        }
        // A playing player is only moved; no new player is built and the state is reported as
        // PLAYING at once.
        if (!isAsyncStopMediaPlayer && mediaplayer != null && mediaplayer.isPlaying()) {
            mediaplayer.seekTo(currentPosition);
            setPlayState(CURRENT_STATE_PLAYING);
            Log.i(TAG, "seekToOne" + currentPosition);
            return;
        }
        // With the surface alive, an existing player is reused by seeking; onSeekComplete then
        // starts it if it was prepared. A new player is built only when there is none, the
        // surface was destroyed or a background stop is still running.
        if (!isAsyncStopMediaPlayer && !isSurfaceDestroyed&&mediaplayer != null) {
            mediaplayer.seekTo(currentPosition);
            setPlayState(CURRENT_STATE_PLAYING);
            Log.i(TAG, "seekToTwo" + currentPosition);
            return;
        }
        // From here a new player is built, so the surface flag is cleared for the next call.
        isSurfaceDestroyed = false;
        // While a background stop is still running, that task stops and releases the old player
        // itself, so it is not released here as well.
        if (mediaplayer != null && !isAsyncStopMediaPlayer) {
            mediaplayer.release();
        }
        // Every listener below is attached to this new instance before setDataSource and
        // prepareAsync, so no early callback is missed.
        mediaplayer = new MediaPlayer();
        try {
            mediaplayer.setDisplay(this.holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaplayer
                .setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaplayer
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Live streams keep their current layout; only non-live videos are resized
                        // to the reported video size.
                        if (!isLive){
                            int videoWidth = mp.getVideoWidth();
                            int videoHeight = mp.getVideoHeight();
                            changeVideoSize(videoWidth, videoHeight);
                        }
                        isPreparedPlay = true;
                        if (mediaplayer != null) {
                            // A non-live player does not start here: it seeks to the saved
                            // position and onSeekComplete starts it, since isPreparedPlay is now
                            // true. A live stream starts at once.
                            if (VideoPlayView.VideoType.LIVE_M3U8 != type) {
                                mediaplayer.seekTo(MediaPlayManager.this.currentPosition);
                                maxSencond = mediaplayer.getDuration();
                                videoPlayView
                                        .setTottleTime(
                                                maxSencond);
                            } else {
                                videoPlayView
                                        .setSurfaceViewBackground(VideoPlayView.MYColor.TRANSPARENCY);
                                videoPlayView.setPlayButtonStatus(true);
                                mediaplayer.start();
                            }

                            videoPlayView.hiddenProgressBar();
                            // The polling loop is started once; the flag is cleared again only
                            // when the loop ends because mediaplayer became null.
                            if (!isOpenSubThread) {
                                SubThreadManager.getInstance().fetchData(
                                        runnable);
                                isOpenSubThread = true;
                            }
                        }
                    }
                });

        mediaplayer
                .setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        videoPlayView
                                .setSurfaceViewBackground(VideoPlayView.MYColor.TRANSPARENCY);
                        try {
                            // A playing player keeps playing after the seek, a prepared idle one
                            // is started.
                            if (!mediaplayer.isPlaying() && isPreparedPlay) {
                                mediaplayer.start();// 这里是seek的结束回调，不是视频的播放回调
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } finally {
                            // Message 2 runs in the finally block, so the play button and progress
                            // bar update even when start() throws.
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
        mediaplayer
                .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Only the unknown/system error pair shows the network toast; every error
                        // still schedules a retry below while the budget lasts.
                        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN
                                && extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {// 网络异常
                            ToastUtils.showToast(context, context.getString(R.string.net_exception));
                            setPlayState(CURRENT_STATE_ERROR);
                        }

                        // The URL callback is notified on every error, and the listener sees ERROR
                        // for each of these branches that matches.
                        if (acquireUrlCallBack != null) {
                            acquireUrlCallBack.onAcquireUrlListener();
                            setPlayState(CURRENT_STATE_ERROR);
                        }
                        // The retry is delayed by 3000 ms and runs as Handler message 4.
                        if (ERROR_REPLAYED_MAX_NUM > 0) {
                            handler.sendEmptyMessageDelayed(4, 3000);
                            ERROR_REPLAYED_MAX_NUM--;
                        }
                        // Returning false means the error is not handled, so MediaPlayer then
                        // calls the completion listener too, which reports AUTO_COMPLETE.
                        return false;
                    }
                });
        mediaplayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (acquireUrlCallBack != null) {
                            acquireUrlCallBack.onAcquireUrlListener();
                        }
                        LogUtils.i("ZHB", "视频播放完成");
                        setPlayState(CURRENT_STATE_AUTO_COMPLETE);
                        videoPlayView
                                .showBottomAndRightTopControllerView();
                        videoPlayView.setPlayButtonStatus(false);
                    }
                });
        mediaplayer
                .setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Buffering start shows the spinner and a paused play button; buffering
                        // end reverses both. Returning true marks the info as handled.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                                && extra == 0) {// 视频缓冲开始
                            videoPlayView.showProgressBar();
                            videoPlayView
                                    .setPlayButtonStatus(false);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {// 视频缓冲结束
                            videoPlayView
                                    .hiddenProgressBar();
                            videoPlayView
                                    .setPlayButtonStatus(true);
                        }
                        return true;
                    }
                });
        mediaplayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            private int lastPercent;

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                // Once buffering has reached 100 percent, repeated 100 reports are skipped so the
                // view is not redrawn needlessly.
                if (lastPercent == percent && lastPercent == 100) {
                    return;
                }
                // Scales the percent to milliseconds of the duration, e.g. 25 percent of 200000 ms
                // gives 50000.
                int progress = (maxSencond * percent) / 100;
                videoPlayView
                        .setVideoCacheProgress(progress);
                lastPercent = percent;
            }
        });

        mediaplayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
                LogUtils.i(TAG, "setOnTimedTextListener" + " text=" + timedText);
            }
        });
        mediaplayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                LogUtils.i(TAG, "setOnTimedTextListener");
            }
        });
        try {
            LogUtils.i(TAG, "播放1");
            // Listeners see PREPARING and then PLAYING as soon as preparation is requested, before
            // onPrepared has run; a failing setDataSource reports ERROR instead.
            setPlayState(CURRENT_STATE_PREPARING);
            mediaplayer.setDataSource(context, Uri.parse(url), headers);
            LogUtils.i(TAG, "播放2");
            mediaplayer.prepareAsync();// 准备阶段视频回调onPrepare
            setPlayState(CURRENT_STATE_PLAYING);
            LogUtils.i(TAG, "播放3");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "播放4");
            setPlayState(CURRENT_STATE_ERROR);
        }
    }

    /**
     * Fits the surface to the display using the player's current video size; it needs a player to
     * exist.
     */
    public void changeVideoSize() {
        int videoWidth = mediaplayer
                .getVideoWidth();// 获取视频的宽
        int videoHeight = mediaplayer
                .getVideoHeight();// 获取视频的高

        int deviceWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        int deviceHeight = context.getResources()
                .getDisplayMetrics().heightPixels;
        Log.e(TAG, "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);

        int width;
        int height;
        float ratio;
        // The ratio divides width by height in portrait and height by width in landscape, e.g.
        // portrait 1080x1920 gives 0.5625.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ratio = (float) deviceWidth / (float) deviceHeight;
        }else {
            ratio = (float) deviceHeight / (float) deviceWidth;
        }
        // A wider-than-tall video fills the display width, e.g. 1080 wide at ratio 0.5625 gives a
        // height of 607.
        if (videoWidth > videoHeight) {
            width = deviceWidth;
            height = (int) (deviceWidth * ratio);
        } else {
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                // In portrait a tall video whose width is close to ratio times the display height
                // fills the screen, e.g. 720 / 1920 = 0.375 differs from 0.5625 by under 0.3, so
                // it gets 1080x1920.
                if(Math.abs((float) videoWidth / deviceHeight - ratio) < 0.3){
                    width = deviceWidth;
                    height = deviceHeight;
                }else {
                    height = deviceHeight;
                    width = (int) ((float) (videoWidth) / ratio);
                }

            }else {
                height = deviceHeight;
                width = (int) (deviceHeight * ratio);
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayView.getSurfaceView().getLayoutParams();
        params.width = width;
        params.height = height;
        videoPlayView.getSurfaceView().setLayoutParams(params);
    }

    /**
     * Zero dimensions are ignored and the last stored size is kept; otherwise the surface gets the
     * video's own size, capped in height while the aspect ratio is kept.
     */
    public void changeVideoSize(int videoWidth, int videoHeight) {

        if (videoWidth != 0 && videoHeight != 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
        } else {
            return;
        }
        int deviceWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        int deviceHeight = context.getResources()
                .getDisplayMetrics().heightPixels;
        Log.e(TAG, "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);

        // In portrait the cap is a 16:9 height for the display width plus 50 dp and the status bar
        // height, e.g. width 1080 gives 607 plus those two.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayView.getSurfaceView().getLayoutParams();
            int maxVideoHeight = deviceWidth * 9 / 16 + DensityUtil.dip2px(context, 50) + StatusBarHeightUtils.getStatusBarHeight(context);
            float videoScale = (float) videoWidth / videoHeight;
            if (mVideoHeight > maxVideoHeight) {
                // The width keeps the video's aspect ratio at the capped height.
                params.width = (int) (maxVideoHeight * videoScale);
                params.height = maxVideoHeight;

            } else {
                params.width = mVideoWidth;
                params.height = mVideoHeight;
            }
            videoPlayView.getSurfaceView().setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayView.getSurfaceView().getLayoutParams();
            // In landscape the surface is centred in its parent and capped at the display height,
            // e.g. a 1920x1080 video on a 1000-high display becomes 1777x1000.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            float videoScale = (float) videoWidth / videoHeight;
            if (mVideoHeight > deviceHeight) {
                params.width = (int) (deviceHeight * videoScale);
                params.height = deviceHeight;
            } else {
                params.width = mVideoWidth;
                params.height = mVideoHeight;
            }
            videoPlayView.getSurfaceView().setLayoutParams(params);
        }
    }

    /**
     * Reapplies the stored video size under the current orientation and display size, without
     * asking the player.
     */
    public void changeVideoSizeAgain() {
        changeVideoSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Saves the position before pausing so the next play resumes there; it does nothing unless a
     * player is playing.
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
     * A live stream is stopped through SubThreadManager with isAsyncStopMediaPlayer set, so
     * play(int) neither reuses nor releases that player until the task clears the flag.
     */
    private void stop() {
        if (VideoPlayView.VideoType.LIVE_M3U8 == type) {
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
     * Stops and releases the player, clears the field and removes the surface callback, so later
     * surface events no longer call play.
     */
    private void stopMediaPlayer() {
        if (mediaplayer != null) {
            try {
                LogUtils.i(TAG, "stopMediaPlayer 1");
                mediaplayer.stop();
                LogUtils.i(TAG, "stopMediaPlayer 2");
                mediaplayer.release();
                LogUtils.i("ZHB", "视频播放器释放");
                setPlayState(CURRENT_STATE_AUTO_COMPLETE);

                LogUtils.i(TAG, "stopMediaPlayer 3");
                // Clearing the field also ends the polling loop in the Runnable on its next check.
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
                // If the try block failed before the field was cleared, the finally block repeats
                // stop, release and callback removal; an IllegalStateException from stop does not
                // skip the release.
                LogUtils.i(TAG, "stopMediaPlayer 7");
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

    /**
     * Resets the saved position and the live seconds counter so a later start begins from 0.
     */
    public void close() {
        currentPosition = 0;
        time = 0;
        stop();
    }

    /**
     * Seconds counted by the polling loop while a live stream plays; message 1 shows it as
     * milliseconds.
     */
    int time = 0;
    /**
     * 子线程任务
     */
    Runnable runnable = new Runnable() {

        // Polls once a second for as long as mediaplayer is non-null, reading the field into a
        // local so a concurrent clear does not cause a null call within one pass.
        @Override
        public void run() {
            MediaPlayer player;
            while ((player = mediaplayer) != null) {
                try {
                    if (handler != null && player.isPlaying()) {
                        // Live streams have no usable position, so elapsed playing time is counted
                        // in whole seconds instead.
                        if (type == VideoPlayView.VideoType.LIVE_M3U8) {
                            time++;
                        } else {
                            currentPosition = player
                                    .getCurrentPosition();
                        }
                        LogUtils.i(TAG, "Runnable currentPosition="
                                + currentPosition);
                        handler.sendEmptyMessage(1);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Letting onPrepared start the loop again after it exits.
            isOpenSubThread = false;
        }
    };

    /**
     * UI视频进度更新
     */
    Handler handler = new Handler() {

        // Messages: 1 shows the current time, 2 marks playback as running after a seek, 3 seeks or
        // builds a player at currentPosition, 4 retries after an error.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    if (type == VideoPlayView.VideoType.LIVE_M3U8) {

                        videoPlayView
                                .setCurrentTime(time * 1000);
                        LogUtils.i(TAG, "handleMessage time="
                                + time);
                    } else {
                        videoPlayView
                                .setCurrentTime(currentPosition);
                        LogUtils.i(TAG, "handleMessage currentPosition="
                                + currentPosition);
                    }

                    break;
                // Sent after every seek completes, including one that threw while starting.
                case 2:

                    videoPlayView.setPlayButtonStatus(true);
                    videoPlayView.hiddenProgressBar();
                    break;
                case 3:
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
                // The retry reuses an existing player: reset clears it, so stream type, display
                // and data source are set again before preparing; with no player it builds one
                // through play.
                case 4:
                    if (isForeCLosed) {// 已强制关闭则不再重试
                        return;
                    }
                    if (mediaplayer != null) {
                        try {
                            setPlayState(CURRENT_STATE_PREPARING);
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
            }

        }
    };

    /**
     * Play button tap: pauses a playing player, otherwise resumes, restarting from 0 when less
     * than a second remains; with no player it does nothing.
     */
    private void handlerPlay() {
        if (mediaplayer != null && mediaplayer.isPlaying()) {
            pause();
            setPlayState(CURRENT_STATE_PAUSE);

        } else if (mediaplayer != null && !mediaplayer.isPlaying()) {
            // Same restart rule as play(): e.g. duration 60000 and position 59200 give 800 / 1000
            // = 0, so playback restarts.
            int currentInt = (maxSencond - currentPosition) / 1000;
            if (currentInt == 0) {
                currentPosition = 0;// 如果被拖到最后，重新播放
            }
            play(currentPosition);
            setPlayState(CURRENT_STATE_PLAYING);
        }
    }


    /**
     * Sets the device's music stream volume with no flags, so no system volume UI is shown.
     */
    public void setVolume(int value) {
        mAudioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, value, 0);
    }

    public int getTime() {
        return time;
    }

    /**
     * The view is updated before the field, and the new type changes later seek, start and polling
     * behaviour.
     */
    public void setType(VideoPlayView.VideoType type) {
        if (videoPlayView != null) {
            videoPlayView.setType(type, isLive);
        }
        this.type = type;
    }

    /**
     * Takes effect only at the next setDataSource, in a newly built player or a retry; a running
     * player keeps its URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Set in onPrepared and cleared on surface loss; onSeekComplete starts an idle player only
     * while it is true.
     */
    private boolean isPreparedPlay = false;
    /**
     * Guards against starting a second polling loop.
     */
    private boolean isOpenSubThread = false;
    /**
     * True while a live stream's stop task is pending in SubThreadManager.
     */
    private boolean isAsyncStopMediaPlayer = false;

    /**
     * When set, pending error retries (message 4) are dropped.
     */
    private boolean isForeCLosed = false;

    // 设置是否强制关闭
    public void setIsForeCLosed(boolean isForeCLosed) {
        this.isForeCLosed = isForeCLosed;
    }

    /**
     * Called on every error and on completion.
     */
    public interface AcquireUrlCallBack {// 延时到重新获得url的mediaplayer的回调
        void onAcquireUrlListener();
    }

    public void setAcquireUrlCallBack(AcquireUrlCallBack acquireUrlCallBack) {
        this.acquireUrlCallBack = acquireUrlCallBack;
    }

    /**
     * 获取视频是否正在播放
     *
     * @return true正在播放
     */
    public boolean isPlayling() {
        // False when no player exists, e.g. after close.
        if (mediaplayer != null) {
            return mediaplayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Single listener; setting a new one replaces the old.
     */
    private OnStateChangeListener mOnStateChangeListeners;

    public interface OnStateChangeListener {
        /**
         * 视频播放状态发生变化
         */
        void onPlayStateChanged(int state);

    }

    public void setOnStateChangeListener(OnStateChangeListener mOnStateChangeListeners) {
        this.mOnStateChangeListeners = mOnStateChangeListeners;
    }


    /**
     * The class keeps no current state of its own; each call is only logged and forwarded to the
     * listener, so the listener sees every transition in call order.
     */
    public void setPlayState(int state) {
        Log.i(TAG, "media palyer state" + state);
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.onPlayStateChanged(state);
        }
    }


}
