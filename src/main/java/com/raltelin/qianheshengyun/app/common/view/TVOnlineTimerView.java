/*
 * Shows an HH:MM:SS countdown in six single-digit TextViews and lowers it by one second per tick,
 * and those views hold the live digits. setTime checks the hours, minutes and seconds, splits each
 * into tens and units digits, and writes them to the views inflated in init. The String overload
 * derives those values from the difference of two DateUtil times. start schedules a Timer whose
 * background task only posts a message, so countDown runs on the Handler's thread. countDown reads
 * each digit back from its view, decrements with borrows, and calls stop once all six show 0.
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
import com.raltelin.library.utils.DateUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description:时分秒倒计时控件
 */
public class TVOnlineTimerView extends LinearLayout {
    /**
     * These six views are the only state the countdown reads and writes, so each must hold a plain
     * integer string for Integer.valueOf to parse on every tick.
     */
    private TextView tv_hour_decade;
    private TextView tv_hour_unit;
    private TextView tv_min_decade;
    private TextView tv_min_unit;
    private TextView tv_sec_decade;
    private TextView tv_sec_unit;


    private int hour_decade;//代表小时的十位
    private int hour_unit;//代表小时的个位
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    private Context context;

    public TVOnlineTimerView(Context context) {
        super(context);
        init(context);
    }

    public TVOnlineTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TVOnlineTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout as children and returns this view,
        // so the lookups below search the inflated tree.
        View v = mLayoutInflater.inflate(R.layout.item_tvonline_timer_layout, this);
        tv_hour_decade = (TextView) v.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) v.findViewById(R.id.tv_hour_unit);
        tv_min_decade = (TextView) v.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) v.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) v.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) v.findViewById(R.id.tv_sec_unit);
    }

    /**
     * Null while stopped; start and stop use it as the running flag, so a second start schedules
     * no second task.
     */
    private Timer timer;

    public void start() {
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 makes the first decrement happen at once on start, then every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, so it only posts a message and leaves
                    // view changes to the handler.
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);//实现秒计时
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference lets a later start create a new Timer, because a cancelled
            // Timer cannot be scheduled again.
            timer = null;
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so countDown
     * runs on that thread.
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
        // The check comes before any decrement, so at 00:00:00 the timer stops instead of wrapping
        // to 59:59:59.
        if (isTimeStop(tv_sec_unit, tv_sec_decade, tv_min_unit, tv_min_decade, tv_hour_unit, tv_hour_decade)) {
            stop();
        } else {
            // A higher digit is touched only when the one below it borrowed; e.g. 01:00:00 borrows
            // through seconds and minutes (units to 9, tens to 5), and the hour unit goes from 1
            // to 0, giving 00:59:59.
            if (isCarry4Unit(tv_sec_unit)) {
                if (isCarry4Decade(tv_sec_decade)) {
                    if (isCarry4Unit(tv_min_unit)) {
                        if (isCarry4Decade(tv_min_decade)) {
                            if (isCarry4Unit(tv_hour_unit)) {
                                // The result is ignored because no higher digit exists to borrow
                                // from.
                                isCarry4Decade(tv_hour_decade);
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * 是否小时、分钟、秒数、都到达临界值
     */
    private boolean isTimeStop(TextView... variableTextView) {
        // On a wrong count the method returns false, so the countdown goes on.
        if (variableTextView == null || variableTextView.length != 6) {
            ToastUtils.showToast(getContext(), this.getClass().getSimpleName() + " 传入的时间TextView个数不对，应该是6个，不是" + variableTextView.length + "个");
            return false;
        }
        int length = variableTextView.length;
        for (int i = 0; i < length; i++) {
            // Any nonzero digit means time remains.
            if (Integer.valueOf(variableTextView[i].getText().toString()) != 0)
                return false;
        }

        return true;

    }

    /**
     * 是否需要进位（十位）
     */
    private boolean isCarry4Decade(TextView textView) {
        // Tens digits here run from 0 to 5, so a borrow below 0 resets the digit to 5 and reports
        // true; the hour tens digit gets the same reset.
        int decade_cacade = Integer.valueOf(textView.getText().toString()) - 1;
        if (decade_cacade < 0) {
            textView.setText("" + 5);


            return true;
        } else {
            textView.setText(decade_cacade + "");
        }
        return false;
    }

    /**
     * 个位是否需要进位
     *
     * @param textView
     * @return
     */
    private boolean isCarry4Unit(TextView textView) {
        // Units run from 9 to 0; going below 0 resets the digit to 9 and reports a borrow to the
        // caller.
        int unit_carry = Integer.valueOf(textView.getText().toString()) - 1;
        if (unit_carry < 0) {
            textView.setText("" + 9);
            return true;
        } else {
            textView.setText(unit_carry + "");
        }
        return false;
    }

    /**
     * 设置倒计时的时、分、秒
     */
    public void setTime(int hour, int min, int sec) {
        // Hours share the 0 to 59 range of minutes and seconds; any value outside it throws.
        if (hour >= 60 || min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            throw new RuntimeException("Time format is error,please check out your code");

        }
        // Each value is split into tens and units, e.g. 23 gives 2 and 3.
        hour_decade = hour / 10;//小时的十位
        hour_unit = hour - hour_decade * 10;//小时的个位
        min_decade = min / 10;
        min_unit = min - min_decade * 10;
        sec_decade = sec / 10;
        sec_unit = sec - sec_decade * 10;
        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");

    }

    /**
     * 按 format_yMd_HHmmss 与 endTimeData 的差值设置倒计时，差值为负时显示 00:00:00
     *
     * @param startTimeData     未使用
     * @param format_yMd_HHmmss 被减的时间
     * @param endTimeData       减去的时间
     */
    public void setTime(String startTimeData, String format_yMd_HHmmss, String endTimeData) {
        // When the end time is later, the view shows 00:00:00 instead of a negative count.
        if (DateUtil.getTime(format_yMd_HHmmss) < DateUtil.getTime(endTimeData)) {
            setTime(0, 0, 0);
        } else {
            // The divisions treat the difference as milliseconds; e.g. 3,725,000 gives hour 1,
            // deltaMin 125,000 so min 2, then deltaSec 5,000 so sec 5.
            long interval = DateUtil.getTime(format_yMd_HHmmss) - DateUtil.getTime(endTimeData);
            int hour = (int) (interval / 1000 / 60 / 60);
            long deltaMin = interval - hour * 60 * 60 * 1000;
            int min = (int) (deltaMin / 1000 / 60);
            long deltaSec = interval - hour * 60 * 60 * 1000 - min * 60 * 1000;
            int sec = (int) (deltaSec / 1000);
            // Sixty hours or more clamp the hour to 59 so that setTime(int,int,int) accepts it;
            // min and sec are below 60 by how they are derived.
            if (hour > 59) hour = 59;
            if (min > 59) min = 59;
            if (sec > 59) sec = 59;
            setTime(hour, min, sec);

        }
    }
}
