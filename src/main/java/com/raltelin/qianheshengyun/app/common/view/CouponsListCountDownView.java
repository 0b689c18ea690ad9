/*
 * Counts down in hours, minutes, seconds and tenths using the list layout, repainting every 100 ms
 * by reposting itself to its own message queue. setEndTime splits the seconds into tenths-based
 * fields and starts the loop once, guarded by mRunning. run renders the fields and then
 * computeTime steps down one tenth. At zero the loop shows zeros and stops without calling any
 * listener. The only listener, TimeEndListener, fires when setEndTime receives a non-positive
 * value.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class CouponsListCountDownView extends LinearLayout implements Runnable {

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

    public CouponsListCountDownView(Context context) {
        this(context, null);
    }

    public CouponsListCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponsListCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.coupons_list_time_text_view, this);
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
     * Example: 59 s gives 590 tenths, which splits into hour 0, minute 590/600 = 0, second 59 and
     * tenth 0.
     */
    public void setEndTime(long second) {
        long endTime = second * 10;
        // Non-positive input ends at once, fires TimeEndListener if one is set, and paints zeros
        // without posting a tick.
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
            // A repeated call while running only replaces the fields; the queued tick continues
            // from them.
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

        // Each branch borrows from the next larger unit; for example, 0h 2m 0s 0 becomes 0h 1m 59s
        // 9.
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
            // A natural end only paints zeros and stops; no listener is notified on this path.
            showFlashBuyEnd();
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
        // Values below 10 get a leading zero; minutes and seconds never exceed 59, so they always
        // show two digits.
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
        // Draws first and then decrements, so zero is displayed before the loop stops.
        computeTime();
    }

    private TimeEndListener timeEndListener;

    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }

    public interface TimeEndListener {

        void onTimeEnd();
    }

    /**
     * Removes the queued tick so no further repaint or decrement happens.
     */
    public void release() {
        //remove消息
        removeCallbacks(this);
    }

}
