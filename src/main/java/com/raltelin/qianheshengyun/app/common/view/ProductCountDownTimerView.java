/*
 * Shows a countdown in hours, minutes, seconds and tenths of a second, and swaps to a hidden-state
 * text view once it reaches zero. setTime loads the remaining time into four counter fields and
 * displays them. start schedules a java.util.Timer that posts a message to a Handler every 100 ms,
 * and the Handler runs countDown to step the fields down by one tenth and refresh the text views.
 * stop cancels the timer but keeps the fields, so a later start resumes from the same point.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间倒计时组件 精确到1/10 秒
 * 
 * 
 */
public class ProductCountDownTimerView extends LinearLayout {

    private Context context;
    private LinearLayout time_layout;
    private TextView tv_hour, tv_min, tv_sec, tv_msec, tv_hide;


    /**
     * Remaining time split into hours, minutes, seconds and tenths; only setTime and countDown
     * write them.
     */
    private int mHour, mMin, mSecond, mmSecond;
    private Timer timer;


    public ProductCountDownTimerView(Context context) {
        super(context);
        init(context);
    }

    public ProductCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductCountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_product_timer_layout, this);
        time_layout = (LinearLayout) view.findViewById(R.id.product_time_layout);
        tv_hide = (TextView) view.findViewById(R.id.product_time_hide);
        tv_hour = (TextView) view.findViewById(R.id.product_time_hour);
        tv_min = (TextView) view.findViewById(R.id.product_time_min);
        tv_sec = (TextView) view.findViewById(R.id.product_time_sec);
        tv_msec = (TextView) view.findViewById(R.id.product_time_msec);

    }

    public void start() {
        // Calls made while a timer exists do nothing, so ticks are never doubled; the first tick
        // fires immediately, with delay 0.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so it only posts a message
                    // and leaves the view updates to the Handler.
                    handler.sendEmptyMessage(0);
                }
            }, 0, 100);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference lets start create a new Timer, since a cancelled Timer cannot
            // be scheduled again.
            timer = null;
        }
    }

    /**
     * 设置倒计时 单位 ： 秒
     * 
     * @param millisecond
     */
    public void setTime(long millisecond) {
        // The argument is taken as seconds and converted to tenths: 3725 becomes 37250, giving 1
        // hour (37250 / 36000), 2 minutes (37250 / 600 = 62, mod 60), 5 seconds and 0 tenths.
        millisecond = millisecond * 10;
        // Zero or negative time shows the hidden-state view instead of the digits.
        if (millisecond == 0 || millisecond < 0) {
            tv_hide.setVisibility(View.VISIBLE);
            time_layout.setVisibility(View.INVISIBLE);

        } else {
            time_layout.setVisibility(View.VISIBLE);
            tv_hide.setVisibility(View.INVISIBLE);

            mHour = (int) (millisecond / 36000);
            mMin = (int) (millisecond / 600 % 60);
            mSecond = (int) (millisecond / 10 % 60);
            mmSecond = (int) (millisecond % 10);

            // 处理时间大于上限问题
            if (mHour > 999) {
                // Hours above 999 are shown as 999.
                mHour = 999;
            }
            if (mMin > 59) {
                mMin = 59;
            }
            if (mSecond > 59) {
                mSecond = 59;
            }
            if (mmSecond > 9) {
                mmSecond = 9;
            }

            tv_msec.setText(changeDoubleNum(mmSecond + ""));
            tv_sec.setText(changeDoubleNum(mSecond + ""));
            tv_min.setText(changeDoubleNum(mMin + ""));
            // Hours are not zero-padded, unlike the other fields.
            tv_hour.setText(mHour + "");


        }

    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the view, and
     * countDown runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    /**
     * 倒计时
     */
    private void countDown() {

        // Each tick removes one tenth; when a field is exhausted the next larger one is
        // decremented and the smaller ones refilled to their highest value.
        if (mmSecond > 0) {
            mmSecond--;
            tv_msec.setText(changeDoubleNum(mmSecond + ""));
        } else {
            if (mSecond > 0) {
                mmSecond = 9;
                tv_msec.setText(changeDoubleNum(mmSecond + ""));
                mSecond--;

                tv_sec.setText(changeDoubleNum(mSecond + ""));


            } else {
                if (mMin > 0) {
                    mSecond = 59;
                    mmSecond = 9;
                    tv_sec.setText(changeDoubleNum(mSecond + ""));
                    tv_msec.setText(changeDoubleNum(mmSecond + ""));
                    mMin--;
                    tv_min.setText(changeDoubleNum(mMin + ""));
                } else {
                    if (mHour > 0) {
                        mMin = 59;
                        mSecond = 59;
                        mmSecond = 9;
                        tv_min.setText(changeDoubleNum(mMin + ""));
                        tv_sec.setText(changeDoubleNum(mSecond + ""));
                        tv_msec.setText(changeDoubleNum(mmSecond + ""));
                        mHour--;
                        tv_hour.setText(mHour + "");
                    } else {
                        // At zero the timer keeps firing, and each further tick repeats these
                        // visibility changes until stop is called.
                        time_layout.setVisibility(View.INVISIBLE);
                        tv_hide.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Pads a one-character value with a leading zero: 5 becomes "05", and the tenths digit is
     * padded the same way.
     */
    private String changeDoubleNum(String str) {
        if (str == null) {
            return str;
        } else if (str != null && str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }
}
