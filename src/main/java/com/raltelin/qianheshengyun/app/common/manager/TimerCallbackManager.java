/*
 * Fires a listener from onResume when more than a set interval has passed since the timer was last
 * started or fired, then restarts the timer. An interval of zero or less never fires.
 */
package com.raltelin.qianheshengyun.app.common.manager;

public class TimerCallbackManager {

    private TimerCallBackListener timerCallbackListener;

    private long mExcuteTime;

    private long mStartTime;

    public TimerCallbackManager(TimerCallBackListener timerCallbackListener) {
        this.timerCallbackListener = timerCallbackListener;
    }

    public void setExcuteTime(long intervalTime) {
        this.mExcuteTime = intervalTime;
        mStartTime = System.currentTimeMillis();
    }

    public void onResume() {
        if (isExcute()) {
            timerCallbackListener.onTimerExcute();
            mStartTime = System.currentTimeMillis();
        }

    }

    /**
     * For example, with an interval of 60000 ms, resuming 90 s after the start fires the listener;
     * resuming 30 s later does not.
     */
    private boolean isExcute() {
        return mExcuteTime > 0 && (System.currentTimeMillis() - mStartTime) > mExcuteTime;

    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public interface TimerCallBackListener {
        public void onTimerExcute();
    }

}
