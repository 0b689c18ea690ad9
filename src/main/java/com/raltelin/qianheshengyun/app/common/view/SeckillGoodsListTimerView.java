/*
 * Drives the countdown shown in a seckill goods list item: digit views for hours, minutes, seconds
 * and a tenths digit come from this view's own inflated layout and are decremented with borrow
 * every 100 ms. The start value comes from a setTime overload. start then schedules a
 * java.util.Timer whose task posts to a Handler, and each handled message runs countDown on the
 * digits' text, the only live copy of the count. Once all digits read zero, stop cancels the timer
 * and calls CountDownComplete; the remaining public methods recolor the boxes, toggle the tenths
 * box, note and alarm icon, and highlight the seconds box.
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
 * 说明: 秒杀商品列表项中专用的倒计时控件
 */
public class SeckillGoodsListTimerView extends LinearLayout {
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
     * These digit values are used only inside setTime to build the text; after that the count
     * lives in the TextViews alone.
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
    private LinearLayout tv_hour_ll_three; //组装时间布局--布局三 秒
    private TextView colon; //毫秒倒数时的冒号

    /**
     * Non-null only between start and stop; it guards start against scheduling twice.
     */
    private Timer timer; //定时器
    private Context context; //上下文
    /**
     * Called from stop; may be null, in which case stop only cancels the timer.
     */
    public CountDownComplete countDownComplete;

    public SeckillGoodsListTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SeckillGoodsListTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeckillGoodsListTimerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 倒计时完成 停止倒计时 回调
     *
     * @param countDownComplete
     */
    public void setCountDownComplete(CountDownComplete countDownComplete) {
        // The callback runs on every stop call, whether triggered by reaching zero or made
        // directly by a caller.
        this.countDownComplete = countDownComplete;
    }

    /**
     * Inflates count_down_seckill_timer_layout with this view as root and caches each digit, box
     * and icon by id; called from every constructor, before any other method can be used.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.count_down_seckill_timer_layout, this);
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
     * 启动计时
     */
    public void start() {
        // Only one timer runs at a time; calling start again while ticking does nothing.
        if (timer == null) {
            timer = new Timer();
            // The timer thread only posts message 0 to the Handler, which touches the views on its
            // own Looper thread. Zero delay then a 100 ms period, one tenths step per tick.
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
        // Clearing the field lets a later start create a fresh Timer, since a cancelled Timer
        // cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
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
        // Rejects out-of-range fields with a RuntimeException; hours are only checked for being
        // negative, so callers cap them at 99 to keep two digits.
        if (minute >= 60 || second >= 60 || Msec >= 10 || hour < 0 || minute < 0 || second < 0 || Msec < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        // Example: 23 hours gives hour_decade 2 and hour_unit 3; 9 seconds gives 0 and 9.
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
        tv_msec.setText(Msec + "");
    }


    /**
     * @param note      说明文字
     * @param EndTime   结束时间
     * @param ServerNow 服务器当前时间
     */
    public void setTime(String note, String EndTime, String ServerNow) {
        int hour, minute, second, msecond;
        // A past end time shows all zeros, which makes the first tick after start call stop.
        if (DateUtil.getTime(EndTime) < DateUtil.getTime(ServerNow)) {
            setTime(0, 0, 0, 0);
        } else {
            // Treated as milliseconds. Example: 90,500 ms gives hour 0, minute 1, second 30
            // (30,500 ms left) and msecond 30,500 / 1000 / 10 = 3.
            long remainTime = DateUtil.getTime(EndTime) - DateUtil.getTime(ServerNow);
            hour = (int) (remainTime / (1000) / 60 / 60);
            minute = (int) ((remainTime - hour * 60 * 60 * 1000L) / 1000 / 60);
            second = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000);
            msecond = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000 / 10);
            // Caps keep each field inside the range the four-argument setTime accepts; hours above
            // 99 display as 99.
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
        // Same breakdown as the string overload with no check for a past end; a remainTime of
        // minus one second or less yields negative fields, which setTime rejects by throwing.
        int hour = (int) (remainTime / (1000) / 60 / 60);
        int minute = (int) ((remainTime - hour * 60 * 60 * 1000L) / 1000 / 60);
        int second = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000);
        int msecond = (int) ((remainTime - hour * 60 * 60 * 1000L - minute * 60 * 1000) / 1000 / 10);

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
        // Checked before decrementing, so an all-zero display stops on the next tick without
        // changing any digit.
        if (isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit,
                tv_min_decade, tv_hour_unit, tv_hour_decade, tv_msec)) {
            stop();
        } else {
            // Each call returns true only when its digit wrapped, which lets the next higher digit
            // decrement. Example from 00:10:00.0: tenths wrap to 9, second units to 9, second tens
            // to 5, minute units to 9, then minute tens go from 1 to 0 and end the chain, showing
            // 00:09:59.9.
            if (isCarryDecade(tv_msec, 9)) {
                if (isCarry4Unit(tv_sec_unit)) {
                    if (isCarry4Decade(tv_sec_decade)) {
                        if (isCarry4Unit(tv_min_unit)) {
                            if (isCarry4Decade(tv_min_decade)) {
                                if (isCarry4Unit(tv_hour_unit)) {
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
        // One message, one countDown step; it runs on the thread whose Looper the no-argument
        // Handler bound to when the view was built.
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    /**
     * 显示毫秒布局 并改变背景
     *
     * @param background
     */
    public void setMescVisiable(int background) {
        // The tenths box and its separator are always shown and hidden as a pair.
        ViewUtil.setViewVisibility(View.VISIBLE, getTv_hour_ll_four);
        ViewUtil.setViewVisibility(View.VISIBLE, colon);
        getTv_hour_ll_four.setBackgroundResource(background);

    }

    /**
     * 隐藏毫秒布局
     */
    public void setMescInvisiable() {
        // Hiding only affects layout; countDown still decrements the tenths digit every tick.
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
        // Wrap value 5 gives the tens of a 0–59 field.
        return isCarryDecade(dec_text, 5);
    }

    /**
     * 十位向个位进位
     *
     * @param dec_text 进位TextView
     * @param num      进位进的数字
     * @return 是否进位
     */
    private boolean isCarryDecade(TextView dec_text, int num) {
        // The digit text is the count itself; text that is not a number would make Integer.valueOf
        // throw NumberFormatException.
        int item = Integer.valueOf(dec_text.getText().toString());
        item--;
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
        // Units digits and the hour tens digit wrap from 0 to 9 and report a borrow.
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
     * @param text 传入7个textview
     * @return 是否停止
     */
    private boolean isTimeStop(TextView... text) {
        // countDown supplies exactly seven views, so from there this check passes; other lengths
        // show a toast and count as not stopped.
        if (text == null || text.length != 7) {
            ToastUtils.showToast(getContext(), this.getClass().getSimpleName() + " 传入的时间TextView个数不对，应该是7个，不是" + text.length + "个");
            return false;
        }
        // Returns false at the first non-zero digit; only all seven at zero mean the count is
        // over.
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
        // Sets the text only when the note view was found in the layout.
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
        // The tenths box is not included; its background is set by setMescVisiable.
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
        // GONE removes the note from layout instead of leaving a blank gap.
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
        // The alarm icon is toggled the same way, with GONE when hidden.
        if (!visiable) {
            ViewUtil.setViewVisibility(View.GONE, iv_alarm);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, iv_alarm);
        }
    }

    /**
     * 设置秒布局的背景颜色，秒数字改为白色
     *
     * @param color
     */
    public void setSecondColor(int color) {
        // Fills the seconds box with a plain color, replacing any drawable set by
        // setTimeBackground, and sets both seconds digits to opaque white (0xffffffff); the other
        // digits keep their color.
        tv_hour_ll_three.setBackgroundColor(color);
        tv_sec_decade.setTextColor(0xffffffff);
        tv_sec_unit.setTextColor(0xffffffff);
    }


    /**
     * Implemented by the list item owner; stop calls it each time it runs.
     */
    public interface CountDownComplete {
        void completeCountDown();
    }

}
