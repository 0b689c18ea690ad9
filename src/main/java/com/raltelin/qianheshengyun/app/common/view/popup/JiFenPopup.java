/*
 * Shows a centered popup announcing points earned, using the amount given to the constructor.
 * Tapping the content area closes the popup and then calls the SeeIntegralListener set through
 * setSeeIntegralClick. The close icon only dismisses.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

public class JiFenPopup extends CenterPopupView {
    /**
     * This field is public and read at tap time, so it can be assigned directly or through
     * setSeeIntegralClick.
     */
    public SeeIntegralListener listener;
    public int jfAmount;

    public JiFenPopup(@NonNull Context context, int jfAmount) {
        super(context);
        this.jfAmount = jfAmount;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout ll_content_layout = findViewById(R.id.ll_content_layout);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_get_jifen_amount = findViewById(R.id.tv_get_jifen_amount);
        // The integer is joined into the text as it is, e.g. 20 shows 获得20积分.
        tv_get_jifen_amount.setText("获得"+jfAmount+"积分");
        ll_content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the content tap is ignored; with one, dismiss runs before the
                // callback.
                if (listener != null) {
                    dismiss();
                    listener.onSeeIntegralListener();
                }
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without notifying any listener.
                dismiss();
            }
        });
    }

    /**
     * 查看积分按钮的监听
     *
     * @param listener 监听器的实例
     */
    public JiFenPopup setSeeIntegralClick(SeeIntegralListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 查看积分
     */
    public interface SeeIntegralListener {
        void onSeeIntegralListener();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_layout_jifen;
    }
}
