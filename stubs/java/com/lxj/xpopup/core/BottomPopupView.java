package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/** Stand-in for XPopup's BottomPopupView (com.lxj.xpopup): content at the window's bottom. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
