/*
 * Shows a countdown of hours, minutes and seconds as six single-digit TextViews and counts it down
 * once per second. setTime fills the digits either from explicit values or from the gap between
 * two time strings. start then schedules a java.util.Timer whose background task only posts a
 * message to handler, so countDown edits the views on the thread that built this view. The running
 * time lives only in the digit texts: countDown reads each digit, decrements the seconds unit,
 * borrows leftward, and stops the timer once all six read zero.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
public class RightTwoFlashBuyTimerView extends LinearLayout {

    /**
     * Each TextView holds one digit, and countDown and isTimeStop parse its text as an integer, so
     * any other text written to them makes Integer.valueOf throw NumberFormatException on the next
     * tick.
     */
    private TextView tv_hour_decade, tv_hour_unit, tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit, tv_note;
    private LinearLayout tv_hour_ll_one, tv_hour_ll_two, tv_hour_ll_three;
    /**
     * Non-null only while a countdown is scheduled; start checks it so that a second call does not
     * add a second timer.
     */
    private Timer timer;

    private Context context;
    /**
     * Digit values last passed to setTime; the countdown never updates them and works on the
     * TextView text instead.
     */
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    private ImageView iv_alarm;

    public RightTwoFlashBuyTimerView(Context context) {
        super(context);
        init(context);

    }

    public RightTwoFlashBuyTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public RightTwoFlashBuyTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search them.
        View view = layoutInflater.inflate(R.layout.item_righttwo_timer_layout, this);
        tv_hour_decade = (TextView) view.findViewById(R.id.right_two_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.right_two_hour_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.right_two_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.right_two_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.right_two_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.right_two_sec_unit);
        tv_note = (TextView) view.findViewById(R.id.right_two_note);
        iv_alarm = (ImageView) view.findViewById(R.id.right_two_alarm);
        tv_hour_ll_one = (LinearLayout) view.findViewById(R.id.right_two_hour_ll_one);
        tv_hour_ll_two = (LinearLayout) view.findViewById(R.id.right_two_hour_ll_two);
        tv_hour_ll_three = (LinearLayout) view.findViewById(R.id.right_two_hour_ll_three);
    }


    /**
     * 启动计时器
     */
    public void start() {
        // Starting twice is a no-op; once stop has cleared the field, a new Timer can be created.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts message 0 and
                    // leaves the view updates to handler.
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }


    /**
     * 停止计时器
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference lets start build a fresh Timer, since a cancelled Timer
            // cannot schedule new tasks.
            timer = null;
        }
    }


    public void setTime(int hour, int min, int sec) {
        // Hours have no upper check here; 123 gives a decade of 12 and a unit of 3, and the decade
        // view then shows "12".
        if (min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        // Splits each value into tens and units; for example, setTime(1, 5, 30) gives hour digits
        // 0 and 1, minute digits 0 and 5, and second digits 3 and 0.
        hour_decade = hour / 10;
        hour_unit = hour - 10 * hour_decade;
        min_decade = min / 10;
        min_unit = min - 10 * min_decade;
        sec_decade = sec / 10;
        sec_unit = sec - 10 * sec_decade;

        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");
    }


    public void setTime(String startTime, String endTime, String nowTime) {


        // A past end time shows 00:00:00, and equal times go to the else branch, where they also
        // give zero.
        if (DateUtil.getTime(endTime) < DateUtil.getTime(nowTime)) {
            setTime(0, 0, 0);

        } else {
            // Splits the millisecond gap into whole units; 3,725,000 ms gives hour 1, then the
            // 125,000 ms left gives minute 2, then 125 - 120 gives second 5.
            long time = DateUtil.getTime(endTime) - DateUtil.getTime(nowTime);
            int hour = (int) (time / 1000 / 60 / 60);
            int min = (int) ((time - 1000L * 60 * 60 * hour) / 1000 / 60);
            int sec = (int) (((time - 1000L * 60 * 60 * hour) / 1000 - (60 * min)));
            // Only two hour digits exist, so gaps of 100 hours or more show as 99 while minutes
            // and seconds keep their own values.
            setTime(hour > 99 ? 99 : hour, min > 59 ? 59 : min, sec > 59 ? 59 : sec);
        }


    }


    /**
     * 消耗时间
     */
    private void countDown() {
        //如果时间全为0，停止倒计时
        if (isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit, tv_min_decade, tv_hour_unit, tv_hour_decade)) {
            stop();
        } else {
            //每个数字减1
            if (isCarry4Unit(tv_sec_unit)) {
                if (isCarry4Decade(tv_sec_decade)) {
                    if (isCarry4Unit(tv_min_unit)) {
                        if (isCarry4Decade(tv_min_decade)) {
                            if (isCarry4Unit(tv_hour_unit)) {
                                // The hour tens digit wraps like a unit digit; it is reached only
                                // when the hour unit borrows, as when 10:00:00 becomes 09:59:59.
                                isCarry4Unit(tv_hour_decade);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 有进位的十位数减一
     *
     * @param minDecade Textview
     */
    private boolean isCarry4Decade(TextView minDecade) {
        String minDeit = minDecade.getText().toString();
        int temp = Integer.valueOf(minDeit) - 1;
        // Minutes and seconds tens digits run from 0 to 5, so going below zero resets the digit to
        // 5 and reports a borrow.
        if (temp < 0) {
            minDecade.setText(5 + "");
            return true;
        } else {
            minDecade.setText(temp + "");
            return false;
        }
    }

    /**
     * 有进位的个位数减一
     */
    private boolean isCarry4Unit(TextView sec_unit) {
        String secUnitStr = sec_unit.getText().toString();
        int temp = Integer.valueOf(secUnitStr) - 1;
        // A unit digit wraps from 0 to 9 and reports a borrow to the digit on its left.
        if (temp < 0) {
            sec_unit.setText(9 + "");
            return true;
        } else {
            sec_unit.setText(temp + "");
            return false;
        }
    }


    /**
     * 获取结束标记
     *
     * @return flag
     */
    private boolean isTimeStop(TextView... timeArray) {
        // Expects exactly the six digit views; with any other length it shows a toast and returns
        // false, so the countdown keeps ticking.
        if (timeArray == null || timeArray.length != 6) {
            ToastUtils.showToast(getContext(), this.getClass().getSimpleName() + " 传入的时间TextView个数不对，应该是6个，不是" + timeArray.length + "个");
            return false;
        } else {
            int temp = 0;
            for (int i = 0; i < timeArray.length; i++) {
                String time = timeArray[i].getText().toString();
                // Counts the digits that read zero; the time has ended only when all six do.
                if (Integer.valueOf(time) == 0) {
                    temp++;
                }
            }
            if (temp == 6) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 消耗时间Handler
     */
    private Handler handler = new Handler() {
        // A Handler built without a Looper binds to the thread that creates this view, so
        // countDown runs there and not on the Timer thread.
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };


    /**
     * 描述信息
     */
    public void setNoteText(String text) {
        // The guard skips the update when the layout has no note view.
        if (null != tv_note) {
            tv_note.setText(text);
        }

    }

    /**
     * 设置秒花时间背景样式
     */
    public void setTimeBackground(int timerBgId) {
        // Gives all three digit-pair containers the same drawable; the digit text is not touched.
        tv_hour_ll_one.setBackgroundResource(timerBgId);
        tv_hour_ll_two.setBackgroundResource(timerBgId);
        tv_hour_ll_three.setBackgroundResource(timerBgId);
    }

    /**
     * 设置是否显示note
     */
    public void setNoteVisible(boolean isVisible) {

        if (!isVisible) {
            ViewUtil.setViewVisibility(View.GONE, tv_note);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, tv_note);
        }
    }

    /**
     * 设置是否显示闹钟
     */
    public void setAlarmVisible(boolean isVisible) {
        if (!isVisible) {
            ViewUtil.setViewVisibility(View.GONE, iv_alarm);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, iv_alarm);
        }
    }
}
