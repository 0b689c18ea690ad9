/*
 * Shows a full-screen two-choice popup whose left and right labels can optionally be recoloured.
 * All three constructors store the activity and call init, passing 0 colours when none are given.
 * init inflates the layout, sets text and colours, and creates the PopupWindow. show then displays
 * it centred. The left label reports false, the right label reports true, and both dismiss first.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class CommonSharePopView {

    private View view;
    private PopupWindow popupWindow;
    private Activity activity;

    /**
     * Passes an empty title and 0 for both colours, so the layout's own text colours stay.
     */
    public CommonSharePopView(Activity activity,  String leftStr, String rightStr, final String content,
                              final Callback simpleCallback){
        this.activity=activity;
        init(activity,"",leftStr, 0,rightStr, 0, content, simpleCallback);
    }

    public CommonSharePopView(Activity activity, String title, String leftStr, String rightStr, final String content,
                              final Callback simpleCallback){
        this.activity=activity;
        init(activity,title,leftStr, 0, rightStr, 0, content, simpleCallback);
    }

    /**
     * Colour variant; pass 0 for either colour to keep that label's layout colour.
     */
    public CommonSharePopView(Activity activity,  String leftStr, int leftColor,String rightStr,int rightColor, final String content,
                              final Callback simpleCallback){
        this.activity=activity;
        init(activity,"",leftStr,leftColor,rightStr,rightColor, content, simpleCallback);
    }

    /**
     * The title argument is accepted here but no view in this method receives it.
     */
    public void init(final Activity activity, String title, String leftStr, int leftColor, String rightStr, int rightColor, String content,
                     final Callback simpleCallback){
        view = LayoutInflater.from(activity).inflate(R.layout.common_share_popwindow,null);

        TextView tvContennt=view.findViewById(R.id.tv_content);
        TextView tvLeft=view.findViewById(R.id.tv_left);
        TextView tvRight=view.findViewById(R.id.tv_right);
        LinearLayout llRoot = view.findViewById(R.id.ll_root_auto_video);

        // 180 of 255 makes the root background roughly 71% opaque.
        llRoot.getBackground().setAlpha(180);

        tvContennt.setText(content);
        // 0 means "no colour given", so fully transparent black (0x00000000) cannot be applied
        // through this parameter.
        if (leftColor!=0){
            tvLeft.setTextColor(leftColor);
        }
        if (rightColor!=0){
            tvRight.setTextColor(rightColor);
        }
        tvLeft.setText(leftStr);
        tvRight.setText(rightStr);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Left reports false and right reports true, the reverse of CommonPopView's button
                // order.
                simpleCallback.success(false);
            }});
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                simpleCallback.success(true);
            }});

        // Full-screen and focusable, so the popup swallows touches outside its content and the
        // back key.
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    /**
     * Must be called after construction; the anchor is used only for its window, and placement is
     * centred.
     */
    public void show(View view){
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    public interface Callback {
        /**
         * true for the right label, false for the left one.
         */
        void success(boolean status);
    }
   
 
}
