/*
 * Counts down on screen in steps of one tenth of a second, with hours, minutes and seconds each
 * shown as two single-digit TextViews plus one tenths digit. A setTime overload fills the digits
 * once; start() then runs a Timer that every 100 ms posts an empty message to the handler, whose
 * countDown() subtracts one from the tenths digit and borrows leftward through the seconds,
 * minutes and hours digits. The digit texts themselves are the running state: each tick parses
 * them back, so setTime must be called before start(). When every digit reads 0 the tick calls
 * stop(), which cancels the timer and notifies the CountDownComplete listener if one is set.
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

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 0.1秒单位的倒计时，格式为 10时50分50秒9 或者 10:50:50:9<p>
 */
public class GroupBuyingFreeCountDownTimerView extends LinearLayout {

    private Context context;
    private TextView tv_hour_decade;
    private TextView tv_hour_unit;
    private TextView tv_min_unit, tv_min_decade;
    private TextView tv_sec_decade, tv_sec_unit;
    private TextView tv_msec;
    private TextView tv_note;
    private ImageView iv_alarm;

    /**
     * Digit values as last written by setTime(long, int, int, int); countDown() changes only the
     * TextViews, so these fields no longer match the display once ticking starts.
     */
    private int min_unit;
    private int min_decade;
    private int sec_unit;
    private int sec_decade;

    private long hour_decade;
    private long hour_unit;
    private TextView colon;//冒号

    private LinearLayout tv_hour_ll_one;
    private LinearLayout tv_hour_ll_two;
    private LinearLayout tv_hour_ll_three;
    /**
     * Box holding the tenths digit; setMescVisiable and setMescInvisiable show or hide it together
     * with colon.
     */
    private LinearLayout getTv_hour_ll_four;

    public GroupBuyingFreeCountDownTimerView(Context context) {
        super(context);
        init(context);
    }

    public GroupBuyingFreeCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupBuyingFreeCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CountDownComplete countDownComplete;

    public void setCountDownComplete(CountDownComplete countDownComplete) {
        this.countDownComplete = countDownComplete;
    }

    /**
     * Inflates the layout with this view as parent, so its children are attached here; every id
     * looked up below must exist, or the later setText calls on a null view throw.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.item_group_buying_free_timer_layout, this);

        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);// 小时，十位
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);

        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);

        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);

        tv_msec = (TextView) view.findViewById(R.id.tv_msec);//毫秒
        tv_note = (TextView) view.findViewById(R.id.tv_note);//提示
        iv_alarm = (ImageView) view.findViewById(R.id.iv_alarm);//闹钟

        tv_hour_ll_one = (LinearLayout) view.findViewById(R.id.tv_hour_ll_one);
        tv_hour_ll_two = (LinearLayout) view.findViewById(R.id.tv_hour_ll_two);
        tv_hour_ll_three = (LinearLayout) view.findViewById(R.id.tv_hour_ll_three);
        getTv_hour_ll_four = (LinearLayout) view.findViewById(R.id.tv_hour_ll_four);
        colon = (TextView) view.findViewById(R.id.tv_hour_point_three);
    }

    //初始化计时器
    private Timer timer;

    /**
     * The null check keeps a second call from scheduling a second timer, which would double the
     * tick rate; the first tick fires at once, so the display drops one tenth as soon as start()
     * is called. The TimerTask runs on the Timer's own thread and only posts a message, leaving
     * view changes to the handler.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 100);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing queued ticks and calling the listener both happen only when a listener is set;
        // the listener is called on every stop(), whether countDown() reached zero or the call
        // came from outside.
        if (countDownComplete != null) {
            handler.removeCallbacksAndMessages(null);
            countDownComplete.completeCountDown();
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the view, and countDown() runs there rather than on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    public interface CountDownComplete {
        void completeCountDown();
    }

    /**
     * Splits each value into tens and units by integer division, e.g. hour 12, min 5, second 47
     * gives digits 1 2, 0 5, 4 7; values are not range-checked here, so an hour of 123 writes 12
     * into the tens box and 3 into the units box.
     */
    public void setTime(long hour, int min, int second, int msec) {
        this.hour_decade = hour / 10;
        this.hour_unit = hour - this.hour_decade * 10;
        this.min_decade = min / 10;
        this.min_unit = min - this.min_decade * 10;
        this.sec_decade = second / 10;
        this.sec_unit = second - this.sec_decade * 10;

        tv_hour_decade.setText(this.hour_decade + "");
        tv_hour_unit.setText(this.hour_unit + "");
        tv_min_decade.setText(this.min_decade + "");
        tv_min_unit.setText(this.min_unit + "");
        tv_sec_decade.setText(this.sec_decade + "");
        tv_sec_unit.setText(this.sec_unit + "");
        tv_msec.setText(msec + "");

        LogUtils.e("格式化时分秒，并展示", hour_decade + " ----- " + min_decade + "------" + sec_decade);
    }

    /**
     * 初始化时间
     *
     * @param startTime 目标时间
     * @param curTime   当前时间
     */
    public void setTime(String strTiming,String startTime,String curTime) {
        // A start time before the current time shows all zeros instead of a negative count; equal
        // times fall through and also yield zeros.
        if (DateUtil.getTime(startTime) < DateUtil.getTime(curTime)) {
            setTime(0,0,0,0);
            return;
        }
        long leftMills = DateUtil.getTime(startTime) - DateUtil.getTime(curTime);
        //剩余毫秒数转换为时分秒
        long hour = (int) (leftMills / 1000 / 60 / 60);
        //毫秒除去整小时，剩下的毫秒数
        long min = leftMills - (hour * 60 * 60 * 1000);
        min = (int) (min / 1000 / 60);

        long second = leftMills - (hour * 60 * 60 * 1000) - (min * 60 * 1000);
        second = (int) (second / 1000);

        int msc = (int) (second / 10);

        // Unlike setTime(long), the hour is passed on without the 99 cap, so a large hour lands in
        // the tens box as a multi-digit number.
        setTime(hour, min > 59?59: (int) min,second > 59 ? 59 : (int) second,msc > 9 ? 9: msc);
    }
    /**
     * 初始化时间
     *
     * @param leftMills 剩余毫秒数
     */
    public void setTime(long leftMills) {
        //剩余毫秒数转换为时分秒
        long hour = (int) (leftMills / 1000 / 60 / 60);
        //毫秒除去整小时，剩下的毫秒数
        long min = leftMills - (hour * 60 * 60 * 1000);
        // Worked example: leftMills 3,723,400 gives hour 1 and leaves 123,400 ms, so min is 2; the
        // remaining 3,400 ms give second 3, and msc, computed as second / 10, is 0.
        min = (int) (min / 1000 / 60);

        long second = leftMills - (hour * 60 * 60 * 1000) - (min * 60 * 1000);
        second = (int) (second / 1000);

        int msc = (int) (second / 10);

        // Each field is clamped to fit its boxes: hour at 99, minutes and seconds at 59, the last
        // digit at 9.
        setTime(hour > 99 ? 99 : hour, min > 59?59: (int) min,second > 59 ? 59 : (int) second,msc > 9 ? 9: msc);
    }

    // 倒计时
    private void countDown() {
        LogUtils.e("倒计时是否结束", isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit, tv_min_decade, tv_hour_unit, tv_hour_decade, tv_msec) + "-----------");
        // The all-zero check comes before any decrement, so a finished display stops instead of
        // wrapping. Each nested step borrows only when the digit to its right wrapped: tenths and
        // units wrap to 9, tens of seconds and minutes wrap to 5. E.g. 00:01:00 with tenths 0
        // becomes 00:00:59 with tenths 9.
        if (isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit, tv_min_decade, tv_hour_unit, tv_hour_decade, tv_msec)) {
            stop();
        } else {
            // 毫秒
            if (isCarryDecade(tv_msec, 9)) {
                // 秒-个位
                if (isCarry4Unit(tv_sec_unit)) {
                    // 秒-十位
                    if (isCarry4Decade(tv_sec_decade)) {
                        // 分-个位
                        if (isCarry4Unit(tv_min_unit)) {
                            // 分-十位
                            if (isCarry4Decade(tv_min_decade)) {
                                // 时-个位
                                if (isCarry4Unit(tv_hour_unit)) {
                                    // 时-十位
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
     * 展示毫秒数
     *
     * @param draweBackground 毫秒单位的背景资源
     */
    public void setMescVisiable(int draweBackground) {
        // Shows the tenths box and the colon before it, and gives the box its own background
        // resource.
        ViewUtil.setViewVisibility(View.VISIBLE, this.getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.VISIBLE, this.colon);//显示第二个冒号
        getTv_hour_ll_four.setBackgroundResource(draweBackground);//毫秒单位的背景色
    }

    /**
     * 不展示毫秒数
     */
    public void setMescInvisiable() {
        ViewUtil.setViewVisibility(View.GONE, this.getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.GONE, this.colon);//隐藏第二个冒号
    }

    /**
     * Tens of seconds and of minutes run from 0 to 5, so a borrow resets them to 5.
     */
    private boolean isCarry4Decade(TextView tv_second_) {//秒单位十位进制为5
        return isCarryDecade(tv_second_, 5);
    }

    /**
     * Subtracts one from the digit shown; on going below 0 it writes the wrap value dec and
     * returns true so the caller borrows from the next digit. A text that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    private boolean isCarryDecade(TextView tv_second_, int dec) {
        int second = Integer.valueOf(tv_second_.getText().toString()) - 1;
        if (second < 0) {
            tv_second_.setText(dec + "");
            return true;
        } else {
            tv_second_.setText(second + "");
            return false;
        }
    }

    /**
     * Same as isCarryDecade with a wrap value of 9, used for units digits and for the hour tens
     * digit.
     */
    private boolean isCarry4Unit(TextView tv_second_) {//秒单位个位为9
        int second;
        second = Integer.valueOf(tv_second_.getText().toString()) - 1;
        if (second < 0) {
            tv_second_.setText(9 + "");
            return true;
        } else {
            tv_second_.setText(second + "");
            return false;
        }
    }

    /**
     * 判断传入的7个时间TextView是否都为0
     */
    private boolean isTimeStop(TextView... tv_) {
        // Any count other than seven shows a toast and reports not stopped, so the countdown keeps
        // ticking; with seven, a single nonzero digit is enough to return false.
        if (tv_ == null || tv_.length != 7) {
            ToastUtils.showToast(getContext(), getClass().getSimpleName() + " 传入的时间TextView个数不对，应该是7个，不是" + tv_.length + "个");
            return false;
        } else {
            for (int i = 0; i < tv_.length; i++) {
                if (Integer.valueOf(tv_[i].getText().toString()) != 0)
                    return false;
            }
        }
        return true;
    }

    public void setNoteText(String noteText) {
        if (tv_note != null)
            tv_note.setText(noteText);
    }

    /**
     * Sets only the hour, minute and second boxes; the tenths box gets its background through
     * setMescVisiable.
     */
    public void setTimeBackground(int bg) {
        tv_hour_ll_one.setBackgroundResource(bg);
        tv_hour_ll_two.setBackgroundResource(bg);
        tv_hour_ll_three.setBackgroundResource(bg);

    }

    public void setNoteVisible(boolean isVisible) {
        if (!isVisible) {
            ViewUtil.setViewVisibility(GONE, tv_note);
        } else {
            ViewUtil.setViewVisibility(VISIBLE, tv_note);
        }
    }

    /**
     * 闹钟显示
     * @param isVisible 是否显示
     */
    public void setAlarmVisible(boolean isVisible) {
        if (!isVisible) {
            ViewUtil.setViewVisibility(GONE, iv_alarm);
        } else {
            ViewUtil.setViewVisibility(VISIBLE, iv_alarm);
        }

    }
}
