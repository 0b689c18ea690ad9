/*
 * Shows a countdown of hours, minutes, seconds and one tenths-of-a-second digit as seven
 * single-digit TextViews, ticking every 100 ms. setTime fills the digits from explicit values or
 * from the gap between two time strings. start schedules a java.util.Timer whose task posts to
 * handler, so countDown edits the views on the thread that built this view. countDown decrements
 * the tenths digit and borrows leftward, reading the state back from the digit texts; when all
 * seven read zero it calls stop, which cancels the timer and notifies the CountDownComplete
 * listener.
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

import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于抢购的倒计时，需要精确到毫秒，频率是100ms
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    /**
     * Each view holds one digit, parsed as an integer on every tick; tv_msec holds the tenths
     * digit.
     */
    private TextView tv_hour_decade, tv_hour_unit, tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit, tv_msec;
    private LinearLayout tv_hour_ll_one, tv_hour_ll_two, tv_hour_ll_three;
    /**
     * Container of the tenths digit; setMescVisiable and setTimerBg make it visible.
     */
    private LinearLayout getTv_hour_ll_four;
    /**
     * Separator shown before the tenths digit, made visible together with getTv_hour_ll_four.
     */
    private TextView colon;
    private Timer timer;

    private Context context;
    /**
     * Written only by setTime; the running count lives in the TextView text.
     */
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    /**
     * 倒计时完成监听接口
     */
    public CountDownComplete countDownComplete;

    /**
     * stop calls this listener, and passing null turns the callback off.
     */
    public void setCountDownComplete(CountDownComplete countDownComplete) {
        this.countDownComplete = countDownComplete;
    }

    public RushBuyCountDownTimerView(Context context) {
        super(context);
        init(context);

    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_homepage_timer_layout, this);
        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
        tv_msec = (TextView) view.findViewById(R.id.tv_msec);
        tv_hour_ll_one = (LinearLayout) view.findViewById(R.id.tv_hour_ll_one);
        tv_hour_ll_two = (LinearLayout) view.findViewById(R.id.tv_hour_ll_two);
        tv_hour_ll_three = (LinearLayout) view.findViewById(R.id.tv_hour_ll_three);
        getTv_hour_ll_four = (LinearLayout) view.findViewById(R.id.tv_hour_ll_four);
        colon = (TextView) view.findViewById(R.id.tv_hour_point_three);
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
                    // The task runs on the Timer thread, so it only posts a message and leaves the
                    // view work to handler.
                    handler.sendEmptyMessage(0);
                }
            }, 0, 100);
        }
    }


    /**
     * 停止计时器
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so clearing it lets start create a new one.
            timer = null;
        }
        //倒计时结束回调
        if (countDownComplete != null) {
            countDownComplete.completeCountDown();
        }
    }


    public void setTime(int hour, int min, int sec, int msec) {
        // msec is a single tenths digit from 0 to 9; hours above 99 pass this check and put a
        // multi-digit number in the hour tens view.
        if (min >= 60 || sec >= 60 || msec >= 10 || hour < 0 || min < 0 || sec < 0 || msec < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        // Splits each value into tens and units; for example, setTime(0, 1, 5, 3) shows 00:01:05
        // with a tenths digit of 3.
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
        tv_msec.setText(msec + "");
    }


    public void setTime(String startTime, String endTime, String nowTime) {

        // A past end time shows all zeros, and equal times give zero through the else branch.
        if (DateUtil.getTime(endTime) < DateUtil.getTime(nowTime)) {
            setTime(0, 0, 0, 0);

        } else {
            // For a gap of 3,725,400 ms, hour is 1; the 125,400 ms left gives minute 2, then
            // second 125 - 120 = 5.
            long time = DateUtil.getTime(endTime) - DateUtil.getTime(nowTime);
            int hour = (int) (time / 1000 / 60 / 60);
            int min = (int) (((time - 1000L * 60 * 60 * hour) / 1000 / 60));

            min = min > 59 ? 59 : min;
            int sec = (int) (((time - 1000L * 60 * 60 * hour) / 1000 - (60 * min)));
            sec = sec > 59 ? 59 : sec;
            // Leftover milliseconds after whole seconds; the example above gives 3,725,400 -
            // 3,600,000 - 120,000 - 5,000 = 400.
            int msec = (int) (time - 1000L * 60 * 60 * hour - 1000L * 60 * min - 1000L * sec);
            // The leftover ranges from 0 to 999 and is capped at 9 to fit the one digit, so the
            // 400 ms above shows as 9.
            msec = msec > 9 ? 9 : msec;
            // Only two hour digits exist, so gaps of 100 hours or more show as 99.
            setTime(hour > 99 ? 99 : hour, min, sec, msec);
        }

    }


    /**
     * 消耗时间
     */
    private void countDown() {
        //如果时间全为0，停止倒计时
        if (isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit, tv_min_decade, tv_hour_unit, tv_hour_decade, tv_msec)) {
            // All seven digits are zero, so stop cancels the ticks and fires the completion
            // callback.
            stop();
        } else {
            //每个数字减1
            if (isCarryDecade(tv_msec, 9)) {
                if (isCarry4Unit(tv_sec_unit)) {
                    if (isCarry4Decade(tv_sec_decade)) {
                        if (isCarry4Unit(tv_min_unit)) {
                            if (isCarry4Decade(tv_min_decade)) {
                                if (isCarry4Unit(tv_hour_unit)) {
                                    // The hour tens digit wraps like a unit digit and is reached
                                    // only when the hour unit borrows, as when 10:00:00 becomes
                                    // 09:59:59.
                                    isCarry4Unit(tv_hour_decade);
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Shows the tenths block and its colon and styles only that block; the other three containers
     * keep their backgrounds.
     */
    public void setMescVisiable(int timerBgId) {
        ViewUtil.setViewVisibility(View.VISIBLE, getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.VISIBLE, colon);
        getTv_hour_ll_four.setBackgroundResource(timerBgId);
    }


    /**
     * 有进位的十位数减一
     *
     * @param minDecade Textview
     */
    private boolean isCarry4Decade(TextView minDecade) {
        // Minutes and seconds tens digits run from 0 to 5, so they wrap to 5.
        return isCarryDecade(minDecade, 5);
    }

    /**
     * 有进位的十位数减一
     *
     * @param max      进位时候的最大位置
     */
    private boolean isCarryDecade(TextView decadeTv, int max) {
        String minDeit = decadeTv.getText().toString();
        int temp = Integer.valueOf(minDeit) - 1;
        // Going below zero resets the digit to max and returns true, so the caller takes a borrow
        // from the next digit.
        if (temp < 0) {
            decadeTv.setText(max + "");
            return true;
        } else {
            decadeTv.setText(temp + "");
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
        // Expects exactly the seven digit views; with another length it shows a toast and returns
        // false, leaving the countdown running.
        if (timeArray == null || timeArray.length != 7) {
            ToastUtils.showToast(getContext(), this.getClass().getSimpleName() + " 传入的时间TextView个数不对，应该是7个，不是" + timeArray.length + "个");
            return false;
        } else {
            int temp = 0;
            for (int i = 0; i < timeArray.length; i++) {
                String time = timeArray[i].getText().toString();
                if (Integer.valueOf(time) == 0) {
                    temp++;
                }
            }
            // The time has ended only when all seven digits, tenths included, read zero.
            if (temp == 7) {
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
        // countDown runs there.
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    /**
     * 设置秒花时间背景样式
     */
    public void setTimeBackground(int timerBgId) {

        // Styles only the three hour, minute and second containers, not the tenths block.
        tv_hour_ll_one.setBackgroundResource(timerBgId);
        tv_hour_ll_two.setBackgroundResource(timerBgId);
        tv_hour_ll_three.setBackgroundResource(timerBgId);

    }


    /**
     * 显示毫秒位，并设置黑色或红色的计时背景
     */
    public void setTimerBg(boolean isBlackBg) {
        ViewUtil.setViewVisibility(View.VISIBLE, getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.VISIBLE, colon);
        // Both branches show the tenths block and its colon and give all four containers the same
        // drawable.
        if (isBlackBg) {
            tv_hour_ll_one.setBackgroundResource(R.drawable.background_homepage_timer_flash_buy_black);
            tv_hour_ll_two.setBackgroundResource(R.drawable.background_homepage_timer_flash_buy_black);
            tv_hour_ll_three.setBackgroundResource(R.drawable.background_homepage_timer_flash_buy_black);
            getTv_hour_ll_four.setBackgroundResource(R.drawable.background_homepage_timer_flash_buy_black);
        } else {
            tv_hour_ll_one.setBackgroundResource(R.drawable.background_homepage_timer_red);
            tv_hour_ll_two.setBackgroundResource(R.drawable.background_homepage_timer_red);
            tv_hour_ll_three.setBackgroundResource(R.drawable.background_homepage_timer_red);
            getTv_hour_ll_four.setBackgroundResource(R.drawable.background_homepage_timer_red);
        }
    }

    /**
     * 抢购计时器倒计时完成回调
     */
    public interface CountDownComplete {
        /**
         * Called from stop with no arguments, each time stop runs.
         */
        void completeCountDown();
    }


}
