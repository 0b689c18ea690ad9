package com.raltelin.qianheshengyun.app.module.product.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The product page's video view: a VideoView that reports its play state (3 playing, 4 paused,
 * 5 completed, as VideoView counts them) and, while it plays, the progress twice a second.
 */
public class MultiVideoView extends VideoView {
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * 500 ms gives two onPlaying calls a second.
     */
    private static final long PLAYING_INTERVAL = 500;

    private OnStateChangeListener mStateChangeListener;
    private OnPlayingListener mPlayingListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;

    private final Runnable mPlayingTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling once playback stops, so it never keeps ticking after a
            // pause or the end.
            if (isPlaying()) {
                if (mPlayingListener != null) {
                    mPlayingListener.onPlaying();
                }
                postDelayed(this, PLAYING_INTERVAL);
            }
        }
    };

    public MultiVideoView(Context context) {
        super(context);
        init();
    }

    public MultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Set once through super, while the public setter only stores the caller's listener.
        // Completion therefore always stops the task and reports 5 before the caller hears it.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(mPlayingTask);
                notifyState(STATE_PLAYBACK_COMPLETED);
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mCompletionListener = l;
    }

    @Override
    public void start() {
        super.start();
        notifyState(STATE_PLAYING);
        // Removing the task first keeps a single ticking task when start is called twice.
        removeCallbacks(mPlayingTask);
        post(mPlayingTask);
    }

    @Override
    public void pause() {
        super.pause();
        removeCallbacks(mPlayingTask);
        notifyState(STATE_PAUSED);
    }

    @Override
    public void suspend() {
        // The task is removed before the player is suspended; no state is reported for suspend.
        removeCallbacks(mPlayingTask);
        super.suspend();
    }

    private void notifyState(int state) {
        if (mStateChangeListener != null) {
            mStateChangeListener.onPlayStateChanged(state);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        mPlayingListener = listener;
    }

    public interface OnStateChangeListener {
        void onPlayStateChanged(int status);
    }

    public interface OnPlayingListener {
        void onPlaying();
    }
}
