/*
 * Shows a countdown and a buy label, driven by a Runnable posted every 100 ms on this view.
 * setDate stores the remaining time in tenths of a second, the label text and a state code, and on
 * first use creates and posts the tick. Each tick reposts itself, renders through setTimeText,
 * then calls setDate again to count down by one. setTimeText picks visibility, enabled state and
 * listener callback from the state code, and completeTime formats the time. close and release
 * cancel the tick; open only re-allows setDate, so a new setDate call is needed to restart.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.text.TextUtils;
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
public class SeckillButton extends LinearLayout {
    private Context context;
    //倒计时
    private TextView timeTextview;
    //状态描述
    private TextView statusTextviwe;
    //bottom Layout
    private RelativeLayout timeRl;
    //button
    private TextView buynowTextview;
    /**
     * 监听对象
     */
    private SeckillListenter seckillListenter;
    /**
     * 按钮当前状态
     */
    private int buttonState = -1;
    /**
     * Replacement text for the buy label, saved by setDate and passed back in on every tick; null
     * or empty shows the default label.
     */
    private String hide;
    private boolean isOpen = true;

    /**
     * Remaining time in tenths of a second; setDate lowers it by one per call while above zero, so
     * it never goes below 0 by itself.
     */
    private long residueTime = 0;
    /**
     * Set while a tick is posted so repeated setDate calls, including the tick's own, reuse the
     * one runnable; release clears it so the next setDate posts a fresh one.
     */
    private boolean isCountdownRunnableExist = false;
    private Runnable countdownRunnable;

    /**
     * State codes given to setDate and switched on in setTimeText; any other value, such as the
     * initial -1, takes the default branch.
     */
    private final int BUTTON_STATUS_ONE = 1;//距离结束还剩+时分秒+立即购买
    private final int BUTTON_STATUS_TWO = 2;//距离开始还剩+时分秒+即将开始
    private final int BUTTON_STATUS_THREE = 3;//秒杀
    private final int BUTTON_STATUS_FOUR = 4;//无货
    private final int BUTTON_STATUS_FIVE = 5;//已结束
    private final int BUTTON_STATUS_SIX = 6;//已结束

    public SeckillButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with no parent and then added, so the layout becomes the only child of this
        // LinearLayout; the other constructors repeat these steps.
        View view = View.inflate(context, R.layout.seekbutton_view, null);
        timeTextview = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_time);
        statusTextviwe = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status);
        timeRl = (RelativeLayout) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status_rl);
        buynowTextview = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_rihtnow);
        addView(view);
    }

    public SeckillButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.seekbutton_view, null);
        timeTextview = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_time);
        statusTextviwe = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status);
        timeRl = (RelativeLayout) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status_rl);
        buynowTextview = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_rihtnow);
        addView(view);
    }

    public SeckillButton(final Context context, String hide) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.seekbutton_view, null);
        timeTextview = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_time);
        statusTextviwe = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status);
        timeRl = (RelativeLayout) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_status_rl);
        buynowTextview = (TextView) view.findViewById(com.raltelin.qianheshengyun.app.R.id.seektbutton_view_rihtnow);
        addView(view);
    }

    /**
     * 打开控件
     */
    public void open() {
        // Only sets the flag; a tick cancelled by close is not restarted until setDate is called
        // again.
        if (!isOpen) {
            isOpen = true;
        }
    }

    /**
     * 关闭控件
     */
    public void close() {
        if (isOpen) {
            isOpen = false;
            // Cancels the pending tick so a closed control stops updating; setDate is ignored
            // while closed.
            release();
        }
    }

    public void release() {
        // Removing the pending post and clearing the flag lets a later setDate create and post a
        // new runnable.
        removeCallbacks(countdownRunnable);
        isCountdownRunnableExist = false;
    }

    //time 单位为0.1秒
    private StringBuffer completeTime(long time) {
        // Splits tenths of a second into day, hour, minute, second and tenth. Example: 900005
        // gives day 900005/864000 = 1, hour 36005/36000 = 1, minute 5/600 = 0, second 5/10 = 0,
        // tenth 5, formatted as 1天01时00分00.5秒.
        if (time >= 0) {
            long day = time / (24 * 60 * 60 * 10);
            long hour = (time % (24 * 60 * 60 * 10)) / (60 * 60 * 10);
            long minute = (time % (60 * 60 * 10)) / (60 * 10);
            long second = (time % (60 * 10)) / 10;
            long mSecond = time % 10;

            StringBuffer s = new StringBuffer();

            // Always true here because time is non-negative, so a zero day count is still shown as
            // 0天.
            if (day >= 0) {
                s.append(day);
                s.append("天");
            }

            if (hour < 10) {
                s.append("0" + hour);
            } else {
                s.append(hour);
            }
            s.append("时");

            if (minute < 10) {
                s.append("0" + minute);
            } else {
                s.append(minute);
            }
            s.append("分");

            if (second < 10) {
                s.append("0" + second);
            } else {
                s.append(second);
            }
            // mSecond is a single digit from 0 to 9, shown after the dot as tenths.
            s.append(".").append(mSecond);
            s.append("秒");
            return s;
        } else {
            // A negative time renders a fixed zero string with no day part.
            StringBuffer s = new StringBuffer();
            s.append("00时00分00.0秒");
            return s;
        }
    }

    private void setTimeText(long currentLongOne, String hide, int buttontState) {
        // Only state 1 enables the control and the buy label; every other state disables both via
        // setBuyNowStatus. States 1 and 2 show status text and time while hiding timeRl with
        // INVISIBLE, which keeps its space; the rest use GONE.
        switch (buttontState) {
            case BUTTON_STATUS_ONE:
                setEnabled(true);
                buynowTextview.setEnabled(true);
                timeRl.setVisibility(INVISIBLE);
                statusTextviwe.setText("距离结束还剩");
                timeTextview.setText(completeTime(currentLongOne));
                setButtonText(hide, buynowTextview);
                if (this.seckillListenter != null) {
                    // completeTime is run a second time for the listener, giving the same text as
                    // the view for the same value.
                    seckillListenter.onChange("距离结束还剩", completeTime(currentLongOne).toString(), hide, buttontState);
                }
                break;
            case BUTTON_STATUS_TWO:
                setBuyNowStatus();
                timeRl.setVisibility(INVISIBLE);
                statusTextviwe.setText("距离开始还剩");
                timeTextview.setText(completeTime(currentLongOne));
                setButtonText(hide, buynowTextview);
                if (this.seckillListenter != null) {
                    seckillListenter.onChange("距离开始还剩", completeTime(currentLongOne).toString(), hide, buttontState);
                }
                break;
            // State 3 and the default case update the view without notifying the listener.
            case BUTTON_STATUS_THREE:
                setBuyNowStatus();
                timeRl.setVisibility(GONE);
                setButtonText(hide, buynowTextview);
                break;
            case BUTTON_STATUS_FOUR:
                setBuyNowStatus();
                timeRl.setVisibility(GONE);
                setButtonText(hide, buynowTextview);
                // States 4 to 6 report empty status and time strings along with the label and
                // state.
                if (this.seckillListenter != null) {
                    seckillListenter.onChange("", "", hide, buttontState);
                }
                break;
            case BUTTON_STATUS_FIVE:
                setBuyNowStatus();
                timeRl.setVisibility(GONE);
                setButtonText(hide, buynowTextview);
                if (this.seckillListenter != null) {
                    seckillListenter.onChange("", "", hide, buttontState);
                }
                break;
            case BUTTON_STATUS_SIX:
                setBuyNowStatus();
                setButtonText(hide, buynowTextview);
                timeRl.setVisibility(GONE);
                if (this.seckillListenter != null) {
                    seckillListenter.onChange("", "", hide, buttontState);
                }
                break;
            default:
                setBuyNowStatus();
                timeRl.setVisibility(GONE);
                setButtonText(hide, buynowTextview);
                break;
        }
    }

    private void setButtonText(String hide, TextView buynowTextview2) {
        // TextUtils.isEmpty treats null and an empty string alike, so either shows the default
        // label.
        if (TextUtils.isEmpty(hide)) {
            buynowTextview2.setText("立即购买");
        } else {
            buynowTextview2.setText(hide);
        }
    }

    private void setBuyNowStatus() {
        // Disables both this layout and the label and sets the label color to white; state 1
        // re-enables them but leaves the color as set here.
        setEnabled(false);
        buynowTextview.setEnabled(false);
        buynowTextview.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置控件的倒计时时间
     *
     * @param time   倒计时时间
     * @param hide   隐藏文字
     * @param status 按钮当前状态
     */
    public void setDate(long time, final String hide, int status) {
        // While closed the call is dropped entirely, including the tick's own call, so the stored
        // values stay as they were.
        if (isOpen) {
            this.residueTime = time;
            this.hide = hide;
            this.buttonState = status;
            // The stored time is one tenth less than given, so after setDate(100, ...) the first
            // tick shows 99; at 0 it stays 0 and the tick keeps showing zero until release or
            // close.
            if (residueTime > 0) {
                residueTime = time - 1;
            }
            // Later calls only replace time, label and state; the running tick picks them up on
            // its next run.
            if (!isCountdownRunnableExist) {
                isCountdownRunnableExist = true;
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Reposts before rendering so the 100 ms cadence continues; release
                        // removes this pending post.
                        postDelayed(countdownRunnable, 100);
                        setTimeText(SeckillButton.this.residueTime, SeckillButton.this.hide, SeckillButton.this.buttonState);
                        // Feeds the current value back to setDate, which takes off one tenth for
                        // the next tick.
                        setDate(SeckillButton.this.residueTime, SeckillButton.this.hide, SeckillButton.this.buttonState);
                    }

                };
                postDelayed(countdownRunnable, 100);
            }
        }
    }

    /**
     * Returns the remaining tenths already lowered for the next tick, not the value last shown.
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

}
