/*
 * Countdown view that shows days, hours, minutes and seconds in four text fields and ticks every
 * 100 ms through the view's own message queue. `setEndTime` splits a remaining time into these
 * units and starts the tick loop. Each tick, `run` renders the current values and then
 * `computeTime` takes away one tenth of a second, borrowing from the larger units, and posts the
 * next tick. When every unit reaches zero, the listener is told, the fields are zeroed and the
 * loop stops. `release` stops the loop without telling the listener.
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
 * 倒计时
 */
public class GroupBuyingCountDownView extends LinearLayout implements  Runnable {

    /**
     * Tenth-of-a-second digit, 0 to 9. It is counted down but never displayed.
     */
    private long mmSecond;  // 1/10s
    private long mSecond;  // s
    private long mMin;  // min
    private long mHour;  // h
    private long mDay;  // 天
    /**
     * True while a tick is pending, so repeated `setEndTime` calls do not start a second loop.
     */
    private boolean mRunning = false;

    private TextView tv_day;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;

    private LinearLayout ll_timer;
    private TimeEndListener timeEndListener;
    View view;
    private Context mContext;


    public GroupBuyingCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GroupBuyingCountDownView(Context context) {
        this(context, null);
    }


    public GroupBuyingCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.group_time_text_view, this);
        tv_day = (TextView) view.findViewById(R.id.tv_day);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_min = (TextView) view.findViewById(R.id.tv_min);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        ll_timer = (LinearLayout)view.findViewById(R.id.ll_timer);
    }


    /**
     * The input is in seconds and is scaled to tenths. For 90061 the scaled value is 900610, which
     * gives 1 day, 1 hour, 1 minute, 1 second and 0 tenths. While a loop is already running, the
     * units are overwritten and that loop carries on from the new values.
     */
    public void setEndTime(long time_ten) {
        time_ten = time_ten*10;
        // A non-positive time only zeroes the display. It neither calls the listener nor changes
        // the loop state.
        if (time_ten <= 0 || time_ten == 0) {
            showFlashBuyEnd();
        } else {
            mDay = time_ten/24/60/60/10;
            mHour = time_ten/60/60/10%24;
            mMin = time_ten/60/10%60;
            mSecond = time_ten/10%60;
            mmSecond = time_ten%10;
            if (!mRunning) {
                mRunning = true;
                // The first render happens after 100 ms, not right away.
                postDelayed(this, 100);
            }
        }
    }

    /**
     * Takes one tenth from the smallest non-zero unit and resets the smaller units to their
     * maximum. For example, 0 days 1 hour 0 min 0 s 0 tenths becomes 0 hours 59 min 59 s 9 tenths.
     * Each branch that still has time posts the next tick.
     */
    private void computeTime(){
        if(mmSecond>0){
            mmSecond--;
            postDelayed(this, 100);
        }else if (mSecond > 0) {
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
        } else if (mDay > 0) {
            mmSecond = 9;
            mSecond = 59;
            mMin = 59;
            mHour = 23;
            mDay--;
            postDelayed(this, 100);
        } else {

            if (timeEndListener != null) {
                timeEndListener.onTimeEnd();
            }

            //显示限时抢购已结束
            showFlashBuyEnd();

            // mRunning is cleared afterwards, so a later setEndTime posts a new tick.
            mRunning = false;
            removeCallbacks(this);  // 移除待执行的任务
        }

    }

    /**
     * Days are written unpadded as "0", the other fields as "00".
     */
    private void showFlashBuyEnd(){
        tv_day.setText("0");
        tv_hour.setText("00");
        tv_min.setText("00");
        tv_second.setText("00");
    }

    @Override
    public void run() {

        // Days are unpadded. Hours, minutes and seconds below 10 get a leading zero, so 5 shows as
        // "05".
        tv_day.setText(String.valueOf(mDay));

        if(mHour < 10){
            tv_hour.setText("0"+String.valueOf(mHour));
        }else{
            tv_hour.setText(String.valueOf(mHour));
        }

        if(mMin < 10){
            tv_min.setText("0"+String.valueOf(mMin));
        }else{
            tv_min.setText(String.valueOf(mMin));
        }

        if(mSecond < 10){
            tv_second.setText("0"+String.valueOf(mSecond));
        }else{
            tv_second.setText(String.valueOf(mSecond));
        }

        // The values are rendered before the decrement, so each tick shows the time as it stood
        // when the tick began.
        computeTime();
    }

    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }

    public interface TimeEndListener {
        void onTimeEnd();
    }

    /**
     * Drops any pending tick. The listener is not called and the display is not zeroed.
     */
    public void release() {
        mRunning = false;
        removeCallbacks(this);
    }

}
