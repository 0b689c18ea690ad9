/*
 * Displays a live day/hour/minute/second countdown by posting itself as a Runnable every 100 ms.
 * setEndTime() splits a remaining time in seconds into day, hour, minute, second and tenth fields
 * and starts the loop. Each run() draws the fields and then calls computeTime(), which takes one
 * tenth away, borrowing from larger units, and posts the next tick. When every field reaches zero
 * it notifies TimeEndListener and shows zeros. release() must be called to stop pending ticks when
 * the view is no longer needed.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class OrderDetailsCountDownView extends LinearLayout implements Runnable {
    private boolean mRunning = false;
    private Context mContext;
    View view;
    private TextView tv_day,tv_day_txt;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;
    /**
     * The remaining time split into units; mmSecond holds tenths of a second, 0 to 9.
     */
    private long mDay, mHour, mMin, mSecond, mmSecond;
    private LinearLayout ll_timer;
    private TimeEndListener timeEndListener;


    public OrderDetailsCountDownView(Context context) {
        this(context, null);
    }


    public OrderDetailsCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailsCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflates straight into this LinearLayout, so the returned view is this view itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.order_time_text_view, this);

        tv_day = (TextView) view.findViewById(R.id.tv_day);
        tv_day_txt = (TextView) view.findViewById(R.id.tv_day_txt);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_min = (TextView) view.findViewById(R.id.tv_min);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        ll_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
    }


    /**
     * @param msecond remaining time in seconds; zero or negative shows the end state
     */
    public void setEndTime(long msecond) {
        // Zero and negative inputs skip the loop and show the end state at once.
        if (msecond != 0 &&msecond >=0) {
            // count in tenths of a second
            msecond = msecond * 10;
            //计算天
            mDay = msecond / (24 * 3600 * 10);
            msecond = msecond % (24 * 3600 * 10);
            //计算小时
            mHour = msecond / (3600 * 10);
            msecond = msecond % (3600 * 10);
            //计算分钟
            mMin = msecond / (60 * 10);
            msecond = msecond % (60 * 10);
            //剩下的就是秒和毫秒了
            mSecond = msecond / 10;
            mmSecond = msecond % 10;;
            // Guards against posting a second loop; if one is already posted, only the fields are
            // overwritten and the existing loop carries on.
            if (!mRunning) {
                mRunning = true;
                this.postDelayed(this, 1*100);
            }
        } else {
            showFlashBuyEnd();
        }

    }

    private void computeTime() {
        // Borrowing works like a mechanical counter. At 0h 1m 0s 0 tenths, the minute drops to 0
        // and seconds and tenths refill to 59 and 9.
        if (mmSecond > 0) {
            mmSecond--;
            postDelayed(this, 1*100);
        } else {
            if (mSecond > 0) {
                mmSecond = 9;
                mSecond--;
                postDelayed(this, 1 *100);
            } else {
                if (mMin > 0) {
                    mmSecond = 9;
                    mSecond = 59;
                    mMin--;
                    postDelayed(this, 1 *100);
                } else {
                    if (mHour > 0) {
                        mmSecond = 9;
                        mSecond = 59;
                        mMin = 59;
                        mHour--;
                        postDelayed(this, 1 *100);
                    } else {
                        if (mDay > 0) {
                            mmSecond = 9;
                            mSecond = 59;
                            mMin = 59;
                            mHour = 23;
                            mDay--;
                            postDelayed(this, 1 *100);
                        } else {
                            // Runs only once every unit is zero, and no further tick is posted
                            // after this branch.
                            if (timeEndListener != null) {
                                timeEndListener.onTimeEnd();
                            }
                            showFlashBuyEnd();
                            //timer time up
                            removeCallbacks(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows zeros only; it does not change the day views' visibility or touch the running flag.
     */
    private void showFlashBuyEnd() {
        tv_day.setText("0");
        tv_hour.setText("00");
        tv_min.setText("00");
        tv_second.setText("00");
    }

    @Override
    public void run() {
        // Once days reach zero the day number and its label are hidden, and they are not shown
        // again by this method.
        if (mDay == 0) {
            tv_day.setVisibility(View.GONE);
            tv_day_txt.setVisibility(View.GONE);
        }else {
            tv_day.setText(String.valueOf(mDay));
        }
        // Pads single digits to two, for example 7 becomes "07".
        if (mHour < 10) {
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

        computeTime();

    }

    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }

    public interface TimeEndListener {
        void onTimeEnd();
    }

    /**
     * Removes any pending tick; without it the view keeps posting itself every 100 ms.
     */
    public void release() {
        removeCallbacks(this);
    }
}
