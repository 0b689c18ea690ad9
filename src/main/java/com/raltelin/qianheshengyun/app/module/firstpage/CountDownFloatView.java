/*
 * A floating badge of two text lines whose content depends on the status passed to setData. Status
 * 0 hides it. Status 1 runs a countdown that updates the second line each second; when it ends,
 * the text switches and the listener set through setOnClickListener(CountDownListener) is called.
 * Statuses 2 and 3 show fixed text. At most one timer runs: setData and detachment both cancel the
 * current one first.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;

public class CountDownFloatView extends RelativeLayout {

    private int screenWidth;

    private Context mContext;
    private TextView tv_1;
    private TextView tv_2;

    private CountDownListener mListener = null;

    private CountDownTimer mTimer = null;

    public CountDownFloatView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CountDownFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public CountDownFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cdfv_count_down_view, this);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        // Window width in pixels, read from the default display.
        screenWidth = getScreenWidth(getContext());

    }


    //status 0  隐藏
    //status 1  秒杀倒计时
    //status 2  今日已达标
    //status 3  已领取
    public void setData(int status, int seconds) {
        // Any running countdown is stopped first, so a status change never leaves an old timer
        // writing to the text views.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A status outside 0 to 3 changes nothing beyond cancelling the timer.
        switch (status) {
            case 0://隐藏

                this.setVisibility(GONE);

                break;
            case 1://秒杀倒计时
                this.setVisibility(VISIBLE);

                // The duration is computed in int milliseconds with one tick per second; e.g. 30
                // gives 30000 ms. Values above 2147483 seconds wrap around.
                mTimer = new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division rounds down, so 29950 ms left shows as "29秒".
                        long miao = millisUntilFinished / 1000;
                        tv_2.setText(String.valueOf(miao) + "秒");
                    }

                    @Override
                    public void onFinish() {
                        // The finished countdown shows the same text as status 3, then notifies
                        // the listener, so the callback comes from the timer ending, not from a
                        // tap.
                        tv_1.setText("已领");
                        tv_1.setTextColor(getResources().getColor(R.color.color_333333));

                        tv_2.setText("取奖励");
                        tv_2.setTextColor(getResources().getColor(R.color.color_333333));

                        // 触发事件
                        if (mListener != null) {
                            mListener.onCountDownClickListener();
                        }

                    }
                }.start();


                break;

            case 2://今日已达标
                this.setVisibility(VISIBLE);
                tv_1.setText("今日");
                tv_1.setTextColor(getResources().getColor(R.color.color_333333));

                tv_2.setText("已达标");
                tv_2.setTextColor(getResources().getColor(R.color.color_333333));
                break;

            case 3://已领取
                this.setVisibility(VISIBLE);
                tv_1.setText("已领");
                tv_1.setTextColor(getResources().getColor(R.color.color_333333));

                tv_2.setText("取奖励");
                tv_2.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
    }


    /**
     * 设置点击回调
     */
    public void setOnClickListener(CountDownListener listener) {
        // This overload takes a CountDownListener and is separate from
        // View.setOnClickListener(View.OnClickListener).
        this.mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕状态栏高度
     */
    private int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * dp转换成px
     */
    private int dip2px(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 3.0 gives 30.5, truncated to 30.
        float density = AppApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    public interface CountDownListener {
        void onCountDownClickListener();
    }


}
