/*
 * Popup window that shows the cancel_reason_pop layout at full screen width and at the height of
 * its content, using the select_address_pop_animStyle animation and a colour drawable as its
 * background.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.raltelin.qianheshengyun.app.R;

public class CancelReasonPopupWindow extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;

    public CancelReasonPopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.cancel_reason_pop, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events, such as Back, while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.select_address_pop_animStyle);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}
