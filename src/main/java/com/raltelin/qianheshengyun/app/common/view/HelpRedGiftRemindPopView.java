/*
 * Shows a full-screen popup with a given message over a translucent background; init() builds it
 * once and show() places it in the center. Tapping the confirm text or the background dismisses
 * it.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 帮他人领取红包提示框
 */

public class HelpRedGiftRemindPopView {
    private View view;
    private Context mContext;
    private PopupWindow popWindow;

    public HelpRedGiftRemindPopView(Context context,String contentText, Callback callback) {
        this.mContext = context;
        init(context, contentText, callback);
    }

    public void init(Context context, String contentText, final Callback callback) {

        // Inflated with no parent; the PopupWindow below sizes it to MATCH_PARENT in both
        // directions.
        view = LayoutInflater.from(context).inflate(R.layout.redgift_fail_pop_view, null);
        final LinearLayout ll_background = (LinearLayout) view.findViewById(R.id.ll_background);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Alpha 180 out of 255 makes the background partly see-through.
        ll_background.getBackground().setAlpha(180);
        tv_content.setText(contentText);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.search_filter_pop_anni);
        popWindow.setOutsideTouchable(true);
        // With focus off, key events such as Back go to the window below rather than to the popup.
        popWindow.setFocusable(false);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        ll_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    public void show(View view) {
        // The constructor has already run init(), so popWindow exists; the given view only
        // supplies the window to attach to, and the popup is centered with no offset.
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    public interface Callback {
        void success(boolean isConfirm);
    }
}
