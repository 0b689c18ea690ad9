/*
 * Shows a centred popup with one button, using the permission_popup_one_btn layout. The title,
 * message and button label come from the four-argument constructor. Any of them that is null or
 * empty keeps the text the layout already has. A tap on the button runs the optional
 * TargetClickListener, then always dismisses the popup.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PermissionPopup extends CenterPopupView {
    /**
     * Stay null when the one-argument constructor is used, so onCreate leaves all three texts from
     * the layout in place.
     */
    String title,message,btnText;
    private TargetClickListener mTargetClickListener;

    public interface TargetClickListener {
        void onTargetClickListener();
    }

    /**
     * Overloads View's setOnClickListener, since the parameter type differs, and only stores the
     * callback for tv_target. It returns this so it can be chained after the constructor.
     */
    public PermissionPopup setOnClickListener(TargetClickListener targetClickListener) {
        this.mTargetClickListener = targetClickListener;
        return this;
    }

    public PermissionPopup(Context context, String title, String message, String btnText) {
        super(context);
        this.title = title;
        this.message = message;
        this.btnText = btnText;
    }

    public PermissionPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.permission_popup_one_btn;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        TextView tv_target = (TextView) findViewById(R.id.tv_target);
        // TextUtils.isEmpty is true for both null and "", so either keeps the layout's text.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(message)){
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(btnText)){
            tv_target.setText(btnText);
        }
        tv_target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap only dismisses the popup.
                if (mTargetClickListener != null) {
                    mTargetClickListener.onTargetClickListener();
                }
                dismiss();
            }
        });
    }
}
