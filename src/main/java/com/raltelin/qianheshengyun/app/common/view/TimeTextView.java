/*
 * Shows an HH:MM:SS.t countdown that moves in tenths of a second by posting itself to the view's
 * message queue. setEndTime turns a count of seconds into hour, minute, second and tenth fields
 * and starts the loop. Each run draws the current fields, then computeTime decrements them with
 * borrows and posts the next run 100 ms later. At zero the end string is shown and TimeEndListener
 * is called, and a non-positive input does the same at once.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class TimeTextView extends TextView implements Runnable {
    private long mHour;
    private long mMin;
    private long mSecond;//秒
    private long mmSecond;//十分之一秒
    ForegroundColorSpan hintSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_666666));
    ForegroundColorSpan timeSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_666666));
    private TimeEndListener timeEndListener;
    private boolean mRunning = false;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The argument is in seconds and is multiplied into tenths; e.g. 3725 becomes 37250, which
     * splits into hour 1, min 62 % 60 = 2, sec 3725 % 60 = 5, tenths 0.
     */
    public void setEndTime(long endTime) {
        endTime = endTime * 10;
        // A non-positive count calls the listener and shows the end text without starting the
        // loop.
        if (endTime == 0 || endTime < 0) {
            if(timeEndListener!=null){
                timeEndListener.onTimeEnd();
            }
            setTextColor(0xFF666666);
            setText(getResources().getString(R.string.flash_sales_end));
        } else {
            // Hours do not wrap, so a count of 100 hours or more prints with three or more digits.
            mHour = (int) (endTime / 36000);// 小时
            mMin = (int) ((endTime / 600) % 60);// 分钟
            mSecond = (int) (endTime / 10% 60);// 秒
            mmSecond = (int) (endTime % 10);// 十分之一秒
            // The mRunning guard keeps repeated calls from posting a second loop; later calls only
            // reset the fields. mRunning is cleared when the countdown ends or release() is called,
            // so a new setEndTime after that restarts it.
            if (!mRunning) {
                mRunning = true;
                postDelayed(this, 100);
            }
        }
    }

    /**
     * The borrow comes from the lowest nonzero field: tenths, then seconds, minutes, hours, and
     * each borrow resets the lower fields to 9 or 59; every branch but the last posts the next
     * run.
     */
    private void computeTime() {
        if (mmSecond > 0) {
            mmSecond--;
            postDelayed(this, 100);
        } else if (mSecond > 0) {
            mmSecond = 9;
            mSecond--;
            postDelayed(this, 100);
        } else {
            if (mMin > 0) {
                mmSecond = 9;
                mSecond = 59;
                mMin--;
                postDelayed(this, 100);
            } else {
                if (mHour > 0) {
                    mmSecond = 9;
                    mSecond = 59;
                    mMin = 59;
                    mHour--;
                    postDelayed(this, 100);
                } else {
                    // At zero the end text is shown and timeEndListener is called.
                    setText(getResources().getString(R.string.flash_sales_end));
                    removeCallbacks(this);
                    mRunning = false;
                    if (timeEndListener != null) {
                        timeEndListener.onTimeEnd();
                    }
                }
            }
        }
    }

    @Override
    public void run() {

        // The current values are drawn before computeTime decrements them, so the first frame
        // shows the full remaining time.
        StringBuffer sb=new StringBuffer();
        // Hours, minutes and seconds are padded to two digits; the tenth is always one digit.
        if(mHour<10){
            sb.append("0"+mHour);
        }else{
            sb.append(mHour);
        }
        sb.append(":");

        if(mMin<10){
            sb.append("0"+mMin);
        }else{
            sb.append(mMin);
        }
        sb.append(":");

        if(mSecond<10){
            sb.append("0"+mSecond);
        }else{
            sb.append(mSecond);
        }
        sb.append(".");
        sb.append(mmSecond);
        if (sb.length() > 2) {
            setText(new SpannableStringBuilder(sb.toString()));

        }
        // computeTime decides whether to post again, so the loop stops after one frame without
        // this call.
        computeTime();

    }

    /**
     * The listener is called both on a non-positive setEndTime and when the loop reaches zero.
     */
    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }

    public interface TimeEndListener {
        public void onTimeEnd();
    }
    /**
     * Removes the pending tick so the loop stops and resets mRunning.
     */
    public void release(){
       removeCallbacks(this);
       mRunning = false;
    }
}
