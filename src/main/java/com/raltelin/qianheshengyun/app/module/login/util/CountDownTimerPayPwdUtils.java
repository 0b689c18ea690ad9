/*
 * Drives a resend label through a countdown. While ticking, the TextView is not clickable, is grey
 * and shows the seconds left. When the countdown ends, it becomes clickable again with a blue
 * "重新获取" label. isExecute tells callers whether a countdown is in progress.
 */
package com.raltelin.qianheshengyun.app.module.login.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class CountDownTimerPayPwdUtils extends CountDownTimer {

    private TextView mTextView;
    private EditText mEditText;
    private Context mContext;
    /**
     * Stays false until the first onTick after start(), then is reset to false by onFinish.
     */
    private boolean isExecute;
    /**

     * 参数说明

     * @param mContext 上下文

     * @param mTextView 显示的TextView

     * @param millisInFuture 倒计时的时间

     * @param countDownInterval 间隔时间

     */
    public CountDownTimerPayPwdUtils(Context mContext, TextView mTextView, long millisInFuture, long countDownInterval, EditText mEditText) {

        super(millisInFuture, countDownInterval);

        this.mContext = mContext;

        this.mTextView = mTextView;
        this.mEditText = mEditText;
    }

    public boolean isExecute() {
        return isExecute;
    }

    /**

     * 参数说明

     * @param millisUntilFinished 剩余的毫秒数

     */

    @Override

    public void onTick(long millisUntilFinished) {
        isExecute = true;
        mTextView.setClickable(false);

        // Integer division truncates, e.g. 59900 ms remaining gives 59 and the label "59s 重新获取";
        // ticks are not guaranteed to land on whole seconds.
        mTextView.setText(millisUntilFinished / 1000 + "s 重新获取");

        mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));

        SpannableString span = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        span.setSpan(colorSpan,4,6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    @Override

    public void onFinish() {
        // Clearing the flag first lets callers see through isExecute() that a new countdown may
        // start.
        isExecute = false;
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        // The finished colour is parsed from a hex literal rather than read from resources like
        // the ticking colour.
        mTextView.setTextColor(Color.parseColor("#459bde"));
    }



}
