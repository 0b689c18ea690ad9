package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * 拼团倒计时：从 setEndTime 给的秒数倒数，显示 时:分:秒（可带十分之一秒），到 0 时回调 TimeEndListener
 */
public class TimerGroupBuyInvite extends TextView {

    public interface TimeEndListener {
        void onTimeEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endElapsed;
    private boolean showTenth = true;
    private TimeEndListener timeEndListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed realtime keeps counting through sleep and ignores wall-clock changes.
            long left = endElapsed - SystemClock.elapsedRealtime();
            setText(format(left, showTenth));
            // The listener fires once and ticking stops. A zero or negative start fires it inside
            // setEndTime.
            if (left <= 0) {
                if (timeEndListener != null) {
                    timeEndListener.onTimeEnd();
                }
            } else {
                handler.postDelayed(this, showTenth ? 100 : 1000);
            }
        }
    };

    public TimerGroupBuyInvite(Context context) {
        super(context);
    }

    public TimerGroupBuyInvite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 剩余秒数 */
    public void setEndTime(long seconds) {
        handler.removeCallbacks(tick);
        endElapsed = SystemClock.elapsedRealtime() + seconds * 1000;
        // The first tick runs on the calling thread right away; later ticks run on the main
        // looper.
        tick.run();
    }

    /** 十分之一秒位是否显示（View.VISIBLE / GONE） */
    public void setMmSecondIsVisibilty(int visibility) {
        // Any value other than VISIBLE hides the tenth digit. The change shows from the next tick.
        showTenth = visibility == View.VISIBLE;
    }

    public void setTimeEndListener(TimeEndListener listener) {
        timeEndListener = listener;
    }

    /** 剩余毫秒 → HH:mm:ss 或 HH:mm:ss.d，负数按 0 */
    static String format(long millis, boolean tenth) {
        long left = Math.max(0, millis);
        long seconds = left / 1000;
        // Hours do not wrap at a day: 3725400 ms gives 01:02:05.4, and 90000 s gives 25:00:00.
        String text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return tenth ? text + "." + (left % 1000 / 100) : text;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reattaching does not restart the countdown; setEndTime has to be called again.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
