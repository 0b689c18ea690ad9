/*
 * Shows a full-screen popup with a message and two buttons for a pay-password choice, and reports
 * which one was tapped through Callback. Both constructors go through init(), which inflates the
 * layout, sets the texts, wires the buttons and creates the PopupWindow. show() then centres it
 * over a parent view.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class PayPwdPopView {
    private PopupWindow dialogWindow;
    private View popupWindow;
    private Activity activity;

    /**
     * The short form takes content before the button labels and passes an empty title; the long
     * form takes the title first and content last.
     */
    public PayPwdPopView(Activity activity, String content, String yes, String no, Callback callback) {
        this.activity = activity;
        init(activity, "", yes, no, content, callback);
    }

    public PayPwdPopView(Activity activity, String title, String bt_yes, String bt_no, String content, Callback callback) {
        this.activity = activity;
        init(activity, title, bt_yes, bt_no, content, callback);
    }

    public void init(Activity activity, String title, String bt_yes, String bt_no, String content, Callback mCallback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupWindow = inflater.inflate(R.layout.pay_pwd_popwindow, null);
        TextView tv_content = (TextView) popupWindow.findViewById(R.id.content);
        Button bt_confirm = (Button) popupWindow.findViewById(R.id.bt_confirm);
        Button bt_setting = (Button) popupWindow.findViewById(R.id.bt_setting);
        LinearLayout ll_root_auto_video = (LinearLayout) popupWindow.findViewById(R.id.ll_root_auto_video);
        View view_gap = popupWindow.findViewById(R.id.view_gap);
        ll_root_auto_video.getBackground().setAlpha(180);
        tv_content.setText(content);
        // An empty or null confirm label hides that button and its divider, leaving only the
        // second button.
        if (TextUtils.isEmpty(bt_yes)) {
            bt_confirm.setVisibility(View.GONE);
            view_gap.setVisibility(View.GONE);
        }
        bt_confirm.setText(bt_yes);
        // The second button is always shown, even with an empty label, so there is always one way
        // to close the popup.
        bt_setting.setText(bt_no);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting true, so the callback runs with the popup already
                // gone.
                dialogWindow.dismiss();
                mCallback.success(true);
            }
        });
        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismiss();
                // The second button reports false.
                mCallback.success(false);
            }
        });
        // The true argument makes the window focusable so it takes touches and the back key;
        // MATCH_PARENT makes it cover the whole window.
        dialogWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    public void show(View parent) {
        dialogWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        // Forces the activity's decor view to be visible after the popup is placed.
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }


    public interface Callback {
        void success(boolean success);
    }
}
