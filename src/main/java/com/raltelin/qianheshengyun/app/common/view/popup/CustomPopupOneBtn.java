/*
 * Shows a centered message dialog with one button and an optional title. onCreate fills in the
 * title, message and button label from the constructor. The button first calls the listener given
 * to setOnClickListener, if there is one, and then always dismisses the popup.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CustomPopupOneBtn extends CenterPopupView {

    // 按钮事件
    private onClickListener clickListener;
    /**
     * A null title leaves the title view in its layout state, while an empty string hides it.
     */
    String title;
    String message;
    String btnText;

    /**
     * The title stays null, so the title view is neither filled nor hidden.
     */
    public CustomPopupOneBtn(@NonNull Context context, String message, String btnText) {
        super(context);
        this.message = message;
        this.btnText = btnText;
    }

    public CustomPopupOneBtn(@NonNull Context context, String title, String message, String btnText) {
        super(context);
        this.title = title;
        this.message = message;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        // There are three cases: a non-empty title is shown, an empty string "" hides the view
        // with GONE, and null skips both branches so the view keeps its layout visibility and
        // text.
        if(title !=null && title.length()>0){
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }else if(title != null){
            tv_title.setVisibility(GONE);
        }


        TextView tv_message = findViewById(R.id.tv_message);
        // The message is set with no check, so a null message leaves the view with no text.
        tv_message.setText(message);

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        // A null or empty label keeps the layout's button text.
        if (!TextUtils.isEmpty(btnText)) {
            tv_cancel.setText(btnText);
        }
        tv_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onClickListener();
                }
                // Dismiss runs whether or not a listener is set.
                dismiss();
            }
        });
    }

    /**
     * 设置监听
     *
     * @param clickListener
     */
    public CustomPopupOneBtn setOnClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * 点击事件
     */
    public interface onClickListener {
        void onClickListener();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_popup_one_btn;
    }
}
