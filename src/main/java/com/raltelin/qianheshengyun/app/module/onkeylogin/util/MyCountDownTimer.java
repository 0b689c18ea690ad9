/*
 * Drives a countdown on a verification-code Button. It keeps the button disabled and shows the
 * remaining seconds on each tick, then restores the label and enables it when the timer finishes.
 * setChangeView can point later ticks at another button.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 时间倒计时辅助类
 *
 */
public class MyCountDownTimer extends CountDownTimer {

    Context mContext;

    private Button mBtn;

    public MyCountDownTimer(Context context, Button btn, long startMillis, long intervalMillis) {
        super(startMillis, intervalMillis);
        mContext = context;
        mBtn = btn;
    }

    /**
     * 更换显示倒计时的Button.
     */
    public void setChangeView(Button btn) {
        mBtn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled again on every tick, not once at start.
        mBtn.setEnabled(false);
        // Integer division drops the fraction. For example, 59500 ms left shows 59 seconds.
        mBtn.setText("剩余" + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mBtn.setText("获取验证码");
        mBtn.setEnabled(true);
    }

}
