/*
 * Counts down hours, minutes, seconds and tenths of a second, redrawing every 100 ms through
 * postDelayed with the view itself as the Runnable. setEndTime() splits a number of seconds into
 * the four fields and starts the loop once; each run() writes the fields into the TextViews, then
 * computeTime() subtracts one tenth, borrowing from the larger units, and posts itself again. When
 * all fields reach zero, or setEndTime() gets zero or less, the display is set to zeros and the
 * TimeEndListener is called. release() removes the pending post so the loop stops.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 显示时间
 * <p>
 * 通过postDelayed每0.1秒刷新一次显示
 *
 */

public class GroupBuyingItemCountDownView extends LinearLayout implements Runnable {
    /**
     * 剩余时间
     * 小时
     * 分钟
     * 秒
     * 0.1秒
     */
    private long mHour, mMin, mSecond, mmSecond;
    private Context mContext;

    /**
     * 小时数、0.1秒数
     */
    private TextView tv_hour, tv_mm_second;
    /**
     * 分钟数、提示信息、0.1秒左边的小数点
     */
    private TextView tv_min,  tv_prompt_msg, tv_mm_point;
    /**
     * 秒数
     */
    private TextView tv_second;
    /**
     * 分隔符
     */
    private TextView tv_hour_point_one, tv_hour_point_two;


    //是否已开始倒计时
    private boolean mRunning = false;

    //计时器布局
    private LinearLayout ll_timer;
    View view;

    public GroupBuyingItemCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.group_item_time_text_view, this);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_min = (TextView) view.findViewById(R.id.tv_min);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tv_mm_second = (TextView) view.findViewById(R.id.tv_mm_second);
        tv_prompt_msg = (TextView) view.findViewById(R.id.tv_prompt_msg);
        tv_hour_point_one = (TextView) view.findViewById(R.id.tv_hour_point_one);
        tv_hour_point_two = (TextView) view.findViewById(R.id.tv_hour_point_two);
        tv_mm_point = (TextView) view.findViewById(R.id.tv_mm_point);

        ll_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
    }

    public GroupBuyingItemCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupBuyingItemCountDownView(Context context) {
        this(context, null);
    }


    /**
     * 设置提示信息是否显示
     *
     * @param visibilty VISIBLE/GONE
     */
    public void setPromptIsVisibilty(int visibilty) {
        tv_prompt_msg.setVisibility(visibilty);
    }

    /**
     * 设置毫秒是否显示，隐藏同时将毫秒左边的小数点也隐藏
     *
     * @param visibilty VISIBLE/GONE
     */
    public void setMmSecondIsVisibilty(int visibilty) {
        tv_mm_second.setVisibility(visibilty);
        tv_mm_point.setVisibility(visibilty);
    }

    /**
     * 当本框架不同于默认主体颜色的时候将主体颜色改掉
     *
     * @param color 文字颜色
     */
    public void setThemeCorlor(int color) {
        tv_hour.setTextColor(color);
        tv_min.setTextColor(color);
        tv_second.setTextColor(color);
        tv_hour_point_one.setTextColor(color);
        tv_hour_point_two.setTextColor(color);
    }

    /**
     * 设置结束时间
     *
     * @param endTime 单位 秒
     */
    public void setEndTime(long endTime) {
        // Works in tenths: e.g. 3725 s becomes 37250, giving 1 hour, 2 minutes (62 % 60), 5
        // seconds and 0 tenths; since the input is whole seconds, mmSecond always starts at 0
        // here. Only positive values reach this branch.
        endTime = endTime * 10;
        if (endTime != 0 && endTime >= 0) {


            mHour = (int) ((endTime / 10) / 3600);
            mMin = (int) ((endTime / 10 / 60) % 60);
            mSecond = (int) ((endTime / 10) % 60);
            mmSecond = (int) (endTime % 10);


            // While the loop is running, later calls only replace the fields and the loop already
            // posted keeps running. mRunning is reset when the countdown ends or on release().
            if (!mRunning) {
                mRunning = true;
                // The first redraw comes 100 ms later, so until then the TextViews keep what they
                // showed before.
                postDelayed(this, 100);
            }
        } else {
            // The listener is called before the zeros are written to the TextViews.
            if (timeEndListener != null) {
                timeEndListener.onTimeEnd();
            }
            showFlashBuyEnd();
        }

    }


    /**
     * 倒计时计算
     */
    private void computeTime() {
        // Borrow chain: e.g. 00:01:00.0 has no tenths or seconds left, so the minute branch sets
        // 00:00:59.9, which the next run() shows.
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
            showFlashBuyEnd();
            removeCallbacks(this);
            mRunning = false;
            // Reaching zero tells the listener, as setEndTime() does for a time already over; the
            // loop is stopped first, so the listener may start a new countdown.
            if (timeEndListener != null) {
                timeEndListener.onTimeEnd();
            }
        }

    }

    /**
     * 倒计时结束时调用
     */
    private void showFlashBuyEnd() {
        // Hours, minutes and seconds use two characters, the tenths a single digit, matching what
        // run() writes.
        tv_hour.setText("00");
        tv_min.setText("00");
        tv_second.setText("00");
        tv_mm_second.setText("0");
    }


    @Override
    public void run() {
        //设置时间
        if (mHour < 10) {
            // Hours, minutes and seconds get a leading zero below 10; an hour count of 100 or more
            // prints all its digits.
            tv_hour.setText("0" + String.valueOf(mHour));
        } else {
            tv_hour.setText(String.valueOf(mHour));
        }
        if (mMin < 10) {
            tv_min.setText("0" + String.valueOf(mMin));
        } else {
            tv_min.setText(String.valueOf(mMin));
        }
        if (mSecond < 10) {
            tv_second.setText("0" + String.valueOf(mSecond));
        } else {
            tv_second.setText(String.valueOf(mSecond));
        }
        tv_mm_second.setText(String.valueOf(mmSecond));
        // Drawing comes before the decrement, so each value stays on screen for one 100 ms step.
        computeTime();
    }


    public interface TimeEndListener {

        void onTimeEnd();

    }

    private TimeEndListener timeEndListener;

    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }

    /**
     * Removes the posted run and clears mRunning, so a later setEndTime() starts a new loop
     * instead of counting on one that is no longer posted.
     */
    public void release() {
        removeCallbacks(this);
        mRunning = false;
    }

}
