/*
 * Shows a full-screen tip popup with a message, an optional confirm button and a close icon, and
 * reports the user's choice through Callback. Both constructors go through init(), which inflates
 * the layout, applies the texts, wires the buttons and creates the PopupWindow. show() must be
 * called afterwards to display it centred on a parent view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class OrderConfirmTipsPopView {
    private PopupWindow popupWindow;
    private View view;
    private Activity activity;

    /**
     * The short form takes content before the button text and passes an empty title; the long form
     * takes title, button and then content, so argument order differs between the two.
     */
    public OrderConfirmTipsPopView(Activity activity, String content, String btConfirm, Callback callback) {
        this.activity = activity;
        init(activity, "", btConfirm, content, callback);
    }

    public OrderConfirmTipsPopView(Activity activity, String title, String buttonOk, String content, Callback callback) {
        this.activity = activity;
        init(activity, title, buttonOk, content, callback);
    }

    public void init(Activity activity, String title, String btConfirm, String content, Callback mCallback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.orderconfirm_tips_popwindow, null);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        LinearLayout ll_root_auto_video = (LinearLayout) view.findViewById(R.id.ll_root_auto_video);
        View view_gap = view.findViewById(R.id.view_gap);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_root_auto_video.getBackground().setAlpha(180);
        tv_content.setText(content);
        // An empty or null button label hides both the confirm button and its divider, leaving
        // only the close icon as a way out.
        if (TextUtils.isEmpty(btConfirm)) {
            bt_confirm.setVisibility(View.GONE);
            view_gap.setVisibility(View.GONE);
        }
        bt_confirm.setText(btConfirm);

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports true, so the callback runs with the popup already
                // gone.
                popupWindow.dismiss();
                mCallback.success(true);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The close icon reports false, so the caller learns of every way the popup ends.
                mCallback.success(false);
            }
        });

        // The true argument makes the window focusable so it takes touches and the back key;
        // MATCH_PARENT sizes it over the whole window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        // Forces the activity's decor view to be visible after the popup is placed.
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }


    public interface Callback {
        void success(boolean success);
    }


}
