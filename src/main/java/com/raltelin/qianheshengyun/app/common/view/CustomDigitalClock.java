/*
 * Shows a countdown to a flash-sale end on a DigitalClock. While the view is attached, a
 * Handler-driven ticker computes the whole seconds left until endTime, an epoch-millisecond value
 * set via setEndTime. It writes either "剩 " plus the time formatted by dealTime or an ended
 * message. Each tick re-posts itself at the next whole second of uptime, and detaching sets a flag
 * and removes pending ticks. ClockListener.timeEnd is called when the remaining count reaches
 * zero.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/**
 * 电子表
 */
public class CustomDigitalClock extends DigitalClock {

    Calendar mCalendar;

    ClockListener mClockListener;

    Handler mHandler;
    Runnable mTicker;
    boolean mTickerStopped = false;
    /**
     * Epoch milliseconds compared against System.currentTimeMillis; left at 0, every tick shows
     * the ended text.
     */
    long endTime;
    private FormatChangeObserver mFormatChangeObserver;

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context.getApplicationContext());
    }

    public CustomDigitalClock(Context context) {
        super(context);
        initClock(context.getApplicationContext());
    }

    /**
     * Splits seconds into days, hours, minutes and seconds: 90061 gives "1天01:01:01", while 3661
     * gives "01:01:01" because the day part is added only when positive.
     */
    public static String dealTime(long seconds) {
        StringBuffer time = new StringBuffer();
        long day = seconds / (24 * 3600);   //剩余的 天
        long hour = seconds % (24 * 3600) / 3600; //剩余的 时
        long minutes = seconds % (24 * 3600) % 3600 / 60; //剩余的 分
        long second = seconds % (24 * 3600) % 3600 % 60; //剩余的 秒

        String dayStr = String.valueOf(day);
        String hourStr = timeStrFormat(String.valueOf(hour)); // 首位补零
        String minuteStr = timeStrFormat(String.valueOf(minutes));
        String secondStr = timeStrFormat(String.valueOf(second));

        if (day > 0) {
            time.append(dayStr).append("天");
        }
        time.append(hourStr)
                .append(":")
                .append(minuteStr)
                .append(":")
                .append(secondStr);
        return time.toString();
    }

    /**
     * 分别格式化 时 分 秒
     *
     * @param str
     */
    private static String timeStrFormat(String str) {
        // Only one-character strings get a leading zero; longer ones are returned unchanged.
        switch (str.length()) {
            case 1:
                str = "0" + str;
                break;
        }
        return str;
    }

    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mFormatChangeObserver = new FormatChangeObserver();

        setFormat();
    }

    private void setFormat() {
        if (get24HourMode()) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        // Registered while attached (the detach unregisters it). Fires on any change under system
        // settings. Each change calls setFormat again.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        // A fresh Handler on each attach, bound to the looper of the attaching thread.
        mHandler = new Handler();

         /* 每秒更新一次的任务 */
        mTicker = new Runnable() {
            public void run() {
                // The detach sets this flag and removes any tick already posted, so the chain
                // stops here.
                if (mTickerStopped) return;

                long currentTimeMillis = System.currentTimeMillis();

                // 结束时间-当前时间得出剩余时间(秒)
                long remainedTime = (long) Math.floor((endTime - currentTimeMillis) / 1000.0);
                // Rounded down, so 0 covers differences from 0 to 999 ms. timeEnd fires
                // on every tick that lands in that window; later negative ticks only show the
                // text.
                if (remainedTime == 0) {
                    setText("闪购已结束");
                    if (mClockListener != null) {
                        mClockListener.timeEnd();
                    }
                } else if (remainedTime < 0) {
                    setText("闪购已结束");
                } else {
                    setText("   剩 " + dealTime(remainedTime));
                }
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Aligns to the next multiple of 1000 ms of uptime: now = 12345 posts at 13000.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        // First tick runs at once, so text appears as soon as the view is attached.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag also stops a tick that is already running from re-posting once removeCallbacks
        // has cleared the queue.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    }

    public void setClockListener(ClockListener mclockListener) {
        this.mClockListener = mclockListener;
    }

    /**
     * Only stores the value; the next tick reads it.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public interface ClockListener {
        /**
         * 倒计时结束时回调
         */
        void timeEnd();
    }

    private class FormatChangeObserver extends ContentObserver {

        public FormatChangeObserver() {
            // The Handler is created on the constructing thread, so onChange is delivered on that
            // thread's looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }
}
