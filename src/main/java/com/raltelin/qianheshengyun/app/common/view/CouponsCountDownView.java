/*
 * Displays a countdown as hours, minutes, seconds and tenths, ticking every 100 ms on the view's
 * own message queue. setEndTime converts seconds into tenths, splits them into the four fields and
 * posts this Runnable once. run renders the fields and then calls computeTime, which removes one
 * tenth and reposts itself. When everything reaches zero it shows zeros, notifies
 * CountDownEndListener and stops. mRunning prevents a second loop when setEndTime is called again.
 * release removes the pending tick.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class CouponsCountDownView extends LinearLayout implements Runnable {

    View view;
    private TextView tv_hour, tv_min, tv_second, tv_mm_second;
    private TextView tv_hour_point_one, tv_hour_point_two, tv_mm_point;
    private LinearLayout ll_timer;
    private Context mContext;
    private TextView tv_prompt_msg;

    /**
     * 时间
     **/
    private long mHour, mMin, mSecond, mmSecond;

    private boolean mRunning = false;

    public CouponsCountDownView(Context context) {
        this(context, null);
    }

    public CouponsCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponsCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.coupons_time_text_view, this);
        tv_hour = view.findViewById(R.id.tv_hour);
        tv_min = view.findViewById(R.id.tv_min);
        tv_second = view.findViewById(R.id.tv_second);
        tv_mm_second = view.findViewById(R.id.tv_mm_second);
        tv_prompt_msg = view.findViewById(R.id.tv_prompt_msg);
        tv_hour_point_one = view.findViewById(R.id.tv_hour_point_one);
        tv_hour_point_two = view.findViewById(R.id.tv_hour_point_two);
        tv_mm_point = view.findViewById(R.id.tv_mm_point);
        ll_timer = view.findViewById(R.id.ll_timer);
    }

    public void setPromptIsVisibilty(int visibilty) {
        tv_prompt_msg.setVisibility(visibilty);
    }

    public void setMmSecondIsVisibilty(int visibilty) {
        tv_mm_second.setVisibility(visibilty);
        tv_mm_point.setVisibility(visibilty);
    }

    public void setThemeCorlor(int corlor) {
        tv_hour.setTextColor(corlor);
        tv_min.setTextColor(corlor);
        tv_second.setTextColor(corlor);
        tv_hour_point_one.setTextColor(corlor);
        tv_hour_point_two.setTextColor(corlor);
    }

    /**
     * Example: 3725 s gives 37250 tenths, which splits into hour 37250/600/60 = 1, minute 62%60 =
     * 2, second 3725%60 = 5 and tenth 0.
     */
    public void setEndTime(long second) {
        long endTime = second * 10;
        // Zero or negative input fires TimeEndListener instead of CountDownEndListener, shows
        // zeros and starts no loop.
        if (endTime == 0 || endTime < 0) {
            if (timeEndListener != null) {
                timeEndListener.onTimeEnd();
            }
            showFlashBuyEnd();
        } else {
            mHour = (int) ((endTime / 600) / 60);
            mMin = (int) ((endTime / 600) % 60);
            mSecond = (int) ((endTime / 10) % 60);
            mmSecond = (int) (endTime % 10);
            // While a loop is already running, only the fields change and the existing tick picks
            // them up.
            if (!mRunning) {
                mRunning = true;
                postDelayed(this, 100);
            }
        }
    }

    /**
     * 每100毫秒递减一次倒计时
     **/
    private void computeTime() {

        // Borrows downward like subtraction: for example, 0h 1m 0s 0 becomes 0h 0m 59s 9 through
        // the minute branch.
        if (mmSecond > 0) {
            mmSecond--;
            postDelayed(this, 100);
        } else if (mSecond > 0) {
            mmSecond = 9;
            mSecond--;
            postDelayed(this, 100);
        } else if (mMin > 0) {
            mmSecond = 9;
            mSecond = 59;
            mMin--;
            postDelayed(this, 100);
        } else if (mHour > 0) {
            mmSecond = 9;
            mSecond = 59;
            mMin = 59;
            mHour--;
            postDelayed(this, 100);
        } else {
            // A natural end reports through this listener, unlike the immediate end in setEndTime.
            if (countDownEndListener != null) {
                countDownEndListener.onCountDownEnd();
            }
            showFlashBuyEnd();
            // Drops any still-queued tick and clears mRunning, so a later positive setEndTime
            // starts a fresh loop.
            removeCallbacks(this);
            mRunning = false;
        }
    }

    private void showFlashBuyEnd() {

        tv_hour.setText("00");
        tv_min.setText("00");
        tv_second.setText("00");
        tv_mm_second.setText("0");

    }

    @Override
    public void run() {
        // Pads to two digits; hours of 100 or more print all their digits.
        if (mHour < 10) {
            tv_hour.setText(new StringBuilder().append("0").append(String.valueOf(mHour)));
        } else {
            tv_hour.setText(String.valueOf(mHour));
        }
        if (mMin < 10) {
            tv_min.setText(new StringBuilder().append("0").append(String.valueOf(mMin)));
        } else {
            tv_min.setText(String.valueOf(mMin));
        }

        if (mSecond < 10) {
            tv_second.setText(new StringBuilder().append("0").append(String.valueOf(mSecond)));
        } else {
            tv_second.setText(String.valueOf(mSecond));
        }
        tv_mm_second.setText(String.valueOf(mmSecond));
        // Rendering happens before decrementing, so the final all-zero state is drawn before the
        // loop ends.
        computeTime();
    }

    private TimeEndListener timeEndListener;

    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }

    public interface TimeEndListener {

        void onTimeEnd();
    }

    private CountDownEndListener countDownEndListener;

    public void setCountDownEndListener(CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    public interface CountDownEndListener {

        void onCountDownEnd();
    }

    /**
     * Stops future ticks and clears mRunning, so a later setEndTime with a positive value restarts
     * the countdown.
     */
    public void release() {
        //remove消息
        removeCallbacks(this);
        mRunning = false;
    }

}
