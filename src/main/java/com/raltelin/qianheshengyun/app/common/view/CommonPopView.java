/*
 * Builds a full-screen, focusable popup with a message, two buttons and a close icon, and reports
 * which button was tapped. Both constructors store the activity and hand off to init. init
 * inflates the layout, wires the click listeners and creates the PopupWindow, so show only
 * displays a window that already exists. The confirm button reports true and the setting button
 * reports false. The close icon only dismisses and never calls back.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class CommonPopView {

    private View popupWindow;
    private PopupWindow dialogWindow;
    private Activity activity;

    /**
     * Content-first variant: passes an empty title and reorders the arguments into init's order.
     */
    public CommonPopView(Activity activity, final String content, String leftStr, String rightStr,
                         final Callback simpleCallback){
        this.activity=activity;
        init(activity,"",leftStr,rightStr, content, simpleCallback);
    }

    public CommonPopView(Activity activity, String title, String leftStr, String rightStr, final String content,
                         final Callback simpleCallback){
        this.activity=activity;
        init(activity,title,leftStr,rightStr, content, simpleCallback);
    }

    /**
     * Runs from both constructors; every view lookup below assumes the common_popwindow layout
     * contains these ids.
     */
    public void init(final Activity activity, String title, String leftStr, String rightStr, String content,
                     final Callback simpleCallback){
        popupWindow= LayoutInflater.from(activity).inflate(R.layout.common_popwindow,null);
        TextView tv_title=popupWindow.findViewById(R.id.content);
        Button bt_confirm=popupWindow.findViewById(R.id.bt_confirm);
        Button bt_setting=popupWindow.findViewById(R.id.bt_setting);
        ImageView iv_close=popupWindow.findViewById(R.id.iv_close);

        LinearLayout llRoot = popupWindow.findViewById(R.id.ll_root_auto_video);
        // Alpha 180 out of 255 leaves the root background about 71% opaque.
        llRoot.getBackground().setAlpha(180);

        tv_title.setText(content);
        bt_confirm.setText(leftStr);
        bt_setting.setText(rightStr);
        // The listeners read dialogWindow only when clicked, so assigning it at the end of init is
        // early enough.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismiss();
                // Dismisses before calling back, so the callback sees the popup already closed.
                simpleCallback.success(true);
            }});
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the icon skips the callback entirely, so the caller gets no
                // result for this path.
                dialogWindow.dismiss();
            }});
        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismiss();
                simpleCallback.success(false);
            }
        });

        // MATCH_PARENT on both axes plus focusable true makes the popup cover the screen and take
        // touches and the back key.
        dialogWindow = new PopupWindow(popupWindow,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    public void show(View view){
        // The anchor view only supplies the window token; the popup is centred with zero offsets.
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }


    /**
     * Receives true for the confirm button and false for the setting button.
     */
    public interface Callback {
        void success(boolean cacnel);
    }
   
 
}
