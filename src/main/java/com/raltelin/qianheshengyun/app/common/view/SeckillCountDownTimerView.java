/*
 * Shows a countdown as hour, minute and second digit pairs plus a tenths digit, and steps it down
 * every 100 ms. A caller sets the start value with one of the setTime overloads (explicit fields,
 * a remaining millisecond count, or an end time and a server-now time), then calls start. A
 * java.util.Timer then posts an empty message each tick to a Handler, whose countDown decrements
 * the digits with borrow. The running count lives only in the digit TextViews' text, which
 * countDown parses and rewrites. When every digit reads zero, stop cancels the timer and fires the
 * CountDownComplete callback; the other public methods only change backgrounds, visibility, note
 * text and the alarm icon.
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
 * 秒杀页面专用的倒计时控件
 */
public class SeckillCountDownTimerView extends LinearLayout {
    private TextView tv_hour_decade;//时间布局--时十位
    private TextView tv_hour_unit; //时间布局--时个位
    private TextView tv_min_decade;//时间布局--分十位
    private TextView tv_min_unit;//时间布局--分个位
    private TextView tv_sec_decade;//时间布局--秒十位
    private TextView tv_sec_unit;//时间布局--秒个位
    private TextView tv_msec;//时间布局--毫秒个位
    private TextView tv_note; //小时文案信息提示
    private ImageView iv_alarm; //闹铃图片
    /**
     * These split-out digit values are written and used only inside setTime to build the digit
     * text; the running count is not kept here but in the TextViews.
     */
    private int hour_decade; //小时（十）
    private int hour_unit; //小时（个）
    private int min_decade; //分钟（十）
    private int min_unit; //分钟（个）
    private int sec_decade; //秒（十）
    private int sec_unit; //秒（个）
    private LinearLayout getTv_hour_ll_four; //时间布局--毫秒布局信息
    private LinearLayout tv_hour_ll_one; //组装时间布局--布局一
    private LinearLayout tv_hour_ll_two; //组装时间布局--布局二
    private LinearLayout tv_hour_ll_three; //组装时间布局--布局三
    /**
     * Separator looked up from the tv_hour_point_three id; it is shown or hidden together with the
     * tenths box by setMescVisiable and setMescInvisiable.
     */
    private TextView colon;

    /**
     * Non-null only while ticking: start checks it so it never schedules twice, and stop resets it
     * to null so start can run again.
     */
    private Timer timer; //定时器
    private Context context; //上下文
    /**
     * Notified from stop, which runs when countDown finds every digit at zero or when a caller
     * calls stop directly; may stay null.
     */
    public CountDownComplete countDownComplete;


    public SeckillCountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SeckillCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeckillCountDownTimerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Switches all four digit boxes, the tenths box included, between two fixed drawables: the
     * black one when the flag is true, the red one otherwise.
     */
    public void setHasBg(boolean isFlashBuy) {
        if (isFlashBuy) {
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

    public void setCountDownComplete(CountDownComplete countDownComplete) {
        this.countDownComplete = countDownComplete;

    }

    /**
     * Inflates the layout with this view as root, so the digit views become children of this
     * LinearLayout, then caches each child by id. Every constructor runs it, so the fields are set
     * before any public method can be called.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_seckill_timer_layout, this);
        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
        tv_msec = (TextView) view.findViewById(R.id.tv_msec);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        iv_alarm = (ImageView) view.findViewById(R.id.iv_alarm);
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
        // The null check makes repeated calls harmless; one timer schedules ticks until stop
        // clears it.
        if (timer == null) {
            timer = new Timer();
            // The task runs on the Timer's own thread, so it only posts a message and the Handler
            // does the view work. The first tick comes at once, then one every 100 ms, each taking
            // one tenths step.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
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
            timer = null;
        }
        // Fires on every stop call, including a manual stop while no timer is running.
        if (countDownComplete != null) {
            countDownComplete.completeCountDown();
        }

    }

    /**
     * 倒计时时长设定，时，分，秒，毫秒
     *
     * @param hour   小时，不能小于0
     * @param minute 分钟设定请控制在0--59之内
     * @param second 秒设定请控制在0--59之内
     * @param Msec   毫秒设定请控制在0--9之内
     */
    public void setTime(int hour, int minute, int second, int Msec) {
        // Hours have no upper bound here; above 99, hour_decade would exceed 9, so the other
        // overloads cap hours at 99 first.
        if (minute >= 60 || second >= 60 || Msec >= 10 || hour < 0 || minute < 0 || second < 0 || Msec < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        // Splits each field into tens and units: for example 7 minutes gives min_decade 0 and
        // min_unit 7, and 45 seconds gives 4 and 5.
        hour_decade = hour / 10;
        hour_unit = hour - 10 * hour_decade;

        min_decade = minute / 10;
        min_unit = minute - 10 * min_decade;

        sec_decade = second / 10;
        sec_unit = second - 10 * sec_decade;
        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");

        // The tenths digit is written as passed; it is the first digit countDown decrements.
        tv_msec.setText(Msec + "");
    }

    /**
     * @param note      说明文字
     * @param EndTime   结束时间
     * @param ServerNow 服务器当前时间
     */
    public void setTime(String note, String EndTime, String ServerNow) {
        int hour, minute, second, msecond;
        // An end before the server time zeroes the display, so the first tick after start sees all
        // zeros and calls stop.
        if (DateUtil.getTime(EndTime) < DateUtil.getTime(ServerNow)) {
            setTime(0, 0, 0, 0);
        } else {
            // The difference is treated as milliseconds. Example: 3,723,456 ms gives hour 1,
            // minute 2 (123,456 ms left), second 3 (3,456 ms left) and msecond 3,456 / 1000 / 10 =
            // 0.
            long remainTime = DateUtil.getTime(EndTime) - DateUtil.getTime(ServerNow);
            hour = (int) (remainTime / (1000) / 60 / 60);
            minute = (int) ((remainTime - hour * 60 * 60 * 1000L) / 1000 / 60);
            second = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000);
            msecond = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000 / 10);
            // Caps each field to what the digits can show, so 120 hours remaining displays as 99;
            // the caps also keep the four-argument setTime from throwing on a too-large field.
            hour = hour > 99 ? 99 : hour;
            minute = minute > 59 ? 59 : minute;
            second = second > 59 ? 59 : second;
            msecond = msecond > 9 ? 9 : msecond;
            setTime(hour, minute, second, msecond);
        }
    }


    /**
     * 倒计时时长设定，时，分，秒，毫秒 ,传入多少毫秒
     *
     * @param remainTime 剩余毫秒数
     */
    public void setTime(long remainTime) {
        // Same arithmetic as the string overload, but with no past-end check: a negative
        // remainTime of a second or more gives a negative field, and setTime then throws.
        int hour = (int) (remainTime / (1000) / 60 / 60);
        int minute = (int) ((remainTime - hour * 60 * 60 * 1000L) / 1000 / 60);
        int second = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000);
        int msecond = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000 / 10);
        // Logs the fields before the caps below are applied.
        LogUtils.e("设置倒计时时间", hour + "------" + minute + "-------" + second + "-----" + msecond);
        hour = hour > 99 ? 99 : hour;
        minute = minute > 59 ? 59 : minute;
        second = second > 59 ? 59 : second;
        msecond = msecond > 9 ? 9 : msecond;
        setTime(hour, minute, second, msecond);
    }

    /**
     * 倒计时倒数
     */
    private void countDown() {
        // The zero check comes before the decrement, so the tick that reaches zero leaves it
        // displayed and the following tick calls stop.
        if (isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit,
                tv_min_decade, tv_hour_unit, tv_hour_decade, tv_msec)) {
            stop();
        } else {
            // Borrow chain: each call decrements one digit and returns true only when it wrapped
            // below zero, letting the next higher digit decrement. Example from 01:00:00.0: tenths
            // wrap to 9, second units to 9, second tens to 5, minute units to 9, minute tens to 5,
            // then the hour unit goes from 1 to 0 and ends the chain, showing 00:59:59.9.
            if (isCarryDecade(tv_msec, 9)) {
                if (isCarry4Unit(tv_sec_unit)) {
                    if (isCarry4Decade(tv_sec_decade)) {
                        if (isCarry4Unit(tv_min_unit)) {
                            if (isCarry4Decade(tv_min_decade)) {
                                if (isCarry4Unit(tv_hour_unit)) {
                                    // The hour tens digit wraps to 9 like a units digit; reaching
                                    // it needs every digit at zero, which isTimeStop catches
                                    // first.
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
     * 接收定时器消息，执行倒数
     */
    private Handler handler = new Handler() {
        // Runs one countDown step per timer message, on the Looper of the thread that constructed
        // the view, since the Handler uses the no-argument constructor.
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    /**
     * 显示毫秒布局并设置其背景
     *
     * @param background
     */
    public void setMescVisiable(int background) {
        // Shows the tenths box and its separator together and gives the box the passed drawable
        // resource.
        ViewUtil.setViewVisibility(View.VISIBLE, getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.VISIBLE, colon);
        getTv_hour_ll_four.setBackgroundResource(background);

    }

    /**
     * 隐藏毫秒布局
     */
    public void setMescInvisiable() {
        // GONE rather than INVISIBLE, so the hidden box and separator take no space; the tenths
        // digit keeps counting while hidden.
        ViewUtil.setViewVisibility(View.GONE, getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.GONE, colon);
    }


    /**
     * 十位向个位进位判断
     *
     * @param dec_text
     * @return 是否进位
     */
    private boolean isCarry4Decade(TextView dec_text) {
        // Tens of seconds and minutes wrap from 0 to 5, so with the units wrap a borrowed 00
        // becomes 59.
        return isCarryDecade(dec_text, 5);
    }

    private boolean isCarryDecade(TextView dec_text, int num) {
        // Parses the digit shown on screen, the only stored count; text that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        int item = Integer.valueOf(dec_text.getText().toString());
        item--;
        // Below zero the digit wraps to num and true signals a borrow; otherwise the decremented
        // value is shown and false ends the chain.
        if (item < 0) {
            dec_text.setText(num + "");
            return true;
        }
        dec_text.setText(item + "");
        return false;
    }

    /**
     * 个位向十位进位判断
     *
     * @param dec_text
     * @return 是否进位
     */
    private boolean isCarry4Unit(TextView dec_text) {
        // Works like isCarryDecade with a wrap value of 9, used for units digits and the hour tens
        // digit.
        int item = Integer.valueOf(dec_text.getText().toString());
        item--;
        if (item < 0) {
            dec_text.setText(9 + "");
            return true;
        }
        dec_text.setText(item + "");
        return false;
    }


    /**
     * 当前页面时间是否停止
     *
     * @param text
     * @return
     */
    private boolean isTimeStop(TextView... text) {
        // countDown passes exactly seven views, so from there this branch never runs; for other
        // counts it shows a toast and reports not stopped.
        if (text == null || text.length != 7) {
            ToastUtils.showToast(getContext(), this.getClass().getSimpleName() + " 传入的时间TextView个数不对，应该是7个，不是" + text.length + "个");
            return false;
        }
        // Any non-zero digit means time is left, whatever the order of the views.
        for (int i = 0; i < text.length; i++) {
            int item = Integer.valueOf(text[i].getText().toString());
            if (item != 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * 设置子单元间隔文案信息
     *
     * @param note
     */
    public void setNoteText(String note) {
        if (tv_note != null) {
            tv_note.setText(note);
        }

    }


    /**
     * 单个的时分秒布局背景设置
     *
     * @param background
     */
    public void setTimeBackground(int background) {
        // Sets only the hour, minute and second boxes; the tenths box background comes from
        // setMescVisiable or setHasBg.
        tv_hour_ll_one.setBackgroundResource(background);
        tv_hour_ll_two.setBackgroundResource(background);
        tv_hour_ll_three.setBackgroundResource(background);
    }

    /**
     * 间隔提示文本可视化
     *
     * @param visiable
     */
    public void setNoteVisible(boolean visiable) {
        // Hiding uses GONE, so the layout closes the gap left by the note.
        if (!visiable) {
            ViewUtil.setViewVisibility(View.GONE, tv_note);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, tv_note);
        }
    }


    /**
     * 闹铃可视化
     *
     * @param visiable
     */
    public void setAlarmVisible(boolean visiable) {
        // Same GONE/VISIBLE switch as setNoteVisible, applied to the alarm icon.
        if (!visiable) {
            ViewUtil.setViewVisibility(View.GONE, iv_alarm);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, iv_alarm);
        }
    }

    /**
     * Implemented by the owner to react when stop runs, whether at zero or on a manual stop.
     */
    public interface CountDownComplete {
        void completeCountDown();
    }

}
