/*
 * Shows a countdown split into day, hour, minute and second fields, driven by a Runnable reposted
 * every 100 ms on this view. setDate stores the remaining time in tenths of a second and starts
 * the tick once; each tick reposts itself, renders through setTimeText and completeTime, then
 * calls setDate to take off one tenth. Rendering a negative time zeroes the fields and notifies
 * the CallBackTimeEndListenter, after which the tick releases itself. The label text and state
 * given to setDate are stored but do not affect what is shown.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 秒杀按钮
 *
 */
public class SeckillButtonNewPerf extends LinearLayout {
    private Context context;
    //状态描述
    private TextView statusTextviwe;
    //bottom Layout
    private RelativeLayout timeRl;
    //天、时、分、秒
    private TextView tv_day, tv_hour, tv_min, tv_second;
    /**
     * 监听对象
     */
    private SeckillListenter seckillListenter;
    /**
     * 按钮当前状态
     */
    private int buttonState = -1;
    private String hide;
    private boolean isOpen = true;

    /**
     * Remaining time in tenths of a second, shared between setDate, the tick and getCurrentTime.
     */
    private long residueTime = 0;
    private boolean isCountdownRunnableExist = false;
    private Runnable countdownRunnable;
    /**
     * Notified from completeTime when a negative time is rendered; set through setEndTime.
     */
    CallBackTimeEndListenter mCallBackTimeEndListenter;

    public SeckillButtonNewPerf(final Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation happens in one
        // place.
        this(context, null);
    }

    public SeckillButtonNewPerf(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeckillButtonNewPerf(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with no parent, then added as this layout's child; the ids looked up below must
        // exist in that layout.
        View view = View.inflate(context, R.layout.seekbutton_view_new_perf, null);
        statusTextviwe = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status);
        timeRl = (RelativeLayout) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status_rl);
        tv_day = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.tv_day);
        tv_hour = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.tv_hour);
        tv_min = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.tv_min);
        tv_second = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.tv_second);
        addView(view);
    }

    /**
     * 打开控件
     */
    public void open() {
        if (!isOpen) {
            isOpen = true;
        }
    }

    /**
     * 关闭控件
     */
    public void close() {
        if (isOpen) {
            // Cancels the pending tick; setDate is ignored until open is called.
            isOpen = false;
            release();
        }
    }

    public void release() {
        // Clearing the flag lets a later setDate post a new tick; the tick itself calls this once
        // the time is negative.
        removeCallbacks(countdownRunnable);
        isCountdownRunnableExist = false;
    }

    //time 单位为0.1秒，小于0时视为倒计时结束
    private void completeTime(long time) {
        // Same tenths-of-a-second split as the other button, but only day, hour, minute and second
        // are written. Example: 36005 shows day 0, hour 01, minute 00, second 00; the day is not
        // padded.
        if (time >= 0) {
            long day = time / (24 * 60 * 60 * 10);
            long hour = (time % (24 * 60 * 60 * 10)) / (60 * 60 * 10);
            long minute = (time % (60 * 60 * 10)) / (60 * 10);
            long second = (time % (60 * 10)) / 10;
            long mSecond = time % 10;

            tv_day.setText(String.valueOf(day));
            if (hour < 10) {
                tv_hour.setText("0" + hour);
            } else {
                tv_hour.setText(String.valueOf(hour));
            }
            if (minute < 10) {
                tv_min.setText("0" + minute);
            } else {
                tv_min.setText(String.valueOf(minute));
            }
            if (second < 10) {
                tv_second.setText("0" + second);
            } else {
                tv_second.setText(String.valueOf(second));
            }
        } else {
            tv_day.setText("0");
            tv_hour.setText("00");
            tv_min.setText("00");
            tv_second.setText("00");
            // A negative time ends the countdown: the tick stops after this, so timeEnd fires once.
            if (this.mCallBackTimeEndListenter != null) {
                mCallBackTimeEndListenter.timeEnd();
            }
        }
    }

    private void setTimeText(long currentLongOne, final String hide, final int buttontState) {
        // Shows the time panel and fixed status text on every tick; the label and state arguments
        // do not change the output.
        timeRl.setVisibility(VISIBLE);
        statusTextviwe.setText("距结束");
        completeTime(currentLongOne);
    }

    /**
     * 设置控件的倒计时时间
     *
     * @param time   倒计时时间
     * @param hide   隐藏文字
     * @param status 按钮当前状态
     */
    public void setDate(long time, final String hide, int status) {
        if (isOpen) {
            // While closed, nothing is stored and no tick is posted.
            this.residueTime = time;
            this.hide = hide;
            this.buttonState = status;
            if (residueTime > 0) {
                residueTime = time - 1;
            }
            // Only the first call after construction or release posts a tick; later calls just
            // replace the stored values.
            if (!isCountdownRunnableExist) {
                isCountdownRunnableExist = true;
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The tick is reposted first and keeps running at 0; it stops once a
                        // negative time has been shown. setDate stops decrementing at 0, so the
                        // end branch in completeTime runs only if a negative time is passed in.
                        postDelayed(countdownRunnable, 100);
                        setTimeText(SeckillButtonNewPerf.this.residueTime, SeckillButtonNewPerf.this.hide, SeckillButtonNewPerf.this.buttonState);
                        setDate(SeckillButtonNewPerf.this.residueTime, SeckillButtonNewPerf.this.hide, SeckillButtonNewPerf.this.buttonState);
                        // setDate leaves a negative value unchanged, so this is true exactly when
                        // the value just rendered was negative and timeEnd has already fired.
                        if (SeckillButtonNewPerf.this.residueTime < 0) {
                            release();
                        }
                    }

                };
                postDelayed(countdownRunnable, 100);
            }
        }
    }

    /**
     * Returns the tenths that the next tick will render.
     */
    public long getCurrentTime() {
        return residueTime;
    }

    /**
     * 设置监听
     */
    public void setSeckillListenter(SeckillListenter seckillListenter) {
        this.seckillListenter = seckillListenter;
    }

    /**
     * Replaces any earlier end callback; null stops the notification because completeTime checks
     * for it.
     */
    public void setEndTime(CallBackTimeEndListenter CallBackTimeEndListenter) {
        this.mCallBackTimeEndListenter = CallBackTimeEndListenter;
    }

    /**
     * 监听秒杀按钮的状态改变接口
     */
    public interface SeckillListenter {
        /**
         * 状态改变时会产生 onChange 回调，外部可以用此回调来改变自身的其他控件
         *
         * @param status         当前状态
         * @param time           当前时间
         * @param buttonTextView TextView 隐藏部分
         * @param buttonStatus   按钮状态
         */
        void onChange(String status, String time, String buttonTextView, int buttonStatus);
    }

    public interface CallBackTimeEndListenter {
        void timeEnd();
    }

}
