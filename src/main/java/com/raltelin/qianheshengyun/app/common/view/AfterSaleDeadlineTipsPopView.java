/*
 * Shows a full-screen, focusable popup with a message and up to two buttons, and reports which
 * button was pressed through Callback. A constructor calls init, which inflates the layout, fills
 * the texts and builds the PopupWindow. show must come afterwards to place the popup centred over
 * a given view. Both buttons dismiss the popup before calling success, with true for the confirm
 * button and false for the other.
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

public class AfterSaleDeadlineTipsPopView {

    private Activity map;
    private View popupWindow;
    private PopupWindow dialogWindow;

    /**
     * Arguments reach init in order, so Title labels the confirm button, button labels the close
     * button and content becomes the message.
     */
    public AfterSaleDeadlineTipsPopView(Activity activity, String url, String Title, String button, String content, final Callback simpleCallback) {
        map = activity;
        init(activity, url, Title, button, content, simpleCallback);
    }

    /**
     * Its Title becomes the message text in the content view, and button and content become the
     * two button labels.
     */
    public AfterSaleDeadlineTipsPopView(Activity activity, String Title, String button, String content, final Callback simpleCallback) {
        map = activity;
        init(activity, "", button, content, Title, simpleCallback);
    }

    public void init(Activity activity, String Title, String button, String content, String text, final Callback simpleCallback) {
        popupWindow = LayoutInflater.from(activity).inflate(R.layout.pay_pwd_popwindow, null);
        TextView title = (TextView) popupWindow.findViewById(R.id.content);
        Button right_button = (Button) popupWindow.findViewById(R.id.bt_confirm);
        Button close_button = (Button) popupWindow.findViewById(R.id.bt_setting);
        LinearLayout root = (LinearLayout) popupWindow.findViewById(R.id.ll_root_auto_video);
        View viewgap = popupWindow.findViewById(R.id.view_gap);
        // An alpha of 180 out of 255 leaves the root background partly see-through.
        root.getBackground().setAlpha(180);
        title.setText(text);
        // With no confirm label, the confirm button and its gap are removed, leaving only the
        // close button.
        if (TextUtils.isEmpty(button)){
            right_button.setVisibility(View.GONE);
            viewgap.setVisibility(View.GONE);
        }
        right_button.setText(button);
        close_button.setText(content);

        // dialogWindow is assigned further down; the listeners read it only on click, after init
        // has finished.
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWindow.dismiss();
                simpleCallback.success(true);
            }
        });

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWindow.dismiss();
                simpleCallback.success(false);
            }
        });

        dialogWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    public interface Callback {
        void success(boolean isRefund);
    }

    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        map.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
}
