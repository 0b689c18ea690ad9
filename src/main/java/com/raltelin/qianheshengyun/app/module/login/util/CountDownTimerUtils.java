/*
 * Drives a resend label through a countdown. While ticking, it is not clickable, grey, and reads
 * "已发送(n)". When finished it reads "重新获取" and is clickable again. Its colour then depends on the
 * paired EditText's length, and isExecute reports whether a countdown is running.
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

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private EditText mEditText;
    private Context mContext;
    /**
     * Set true on each tick and false on finish; false before the first tick.
     */
    private boolean isExecute;
    /**

     * 参数说明

     * @param mContext 上下文

     * @param mTextView 显示的TextView

     * @param millisInFuture 倒计时的时间

     * @param countDownInterval 间隔时间

     */
    public CountDownTimerUtils(Context mContext, TextView mTextView, long millisInFuture, long countDownInterval, EditText mEditText) {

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

        // Example: 45300 ms remaining truncates to 45, giving "已发送(45)".
        mTextView.setText("已发送" + "(" + millisUntilFinished / 1000 + ")");

        mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));

        SpannableString span = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        span.setSpan(colorSpan,4,6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    @Override

    public void onFinish() {
        isExecute = false;
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        // The highlight colour is applied only when the EditText holds exactly 11 characters. Any
        // other length, including empty, keeps the label grey even though it is clickable.
        if (mEditText.length() == 11) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
        } else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
        }
    }



}
