package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's AttachPopupView (com.lxj.xpopup): content placed at the Builder's atView,
 * moved by offsetX, above the anchor for PopupPosition.Top and below it otherwise, kept inside the
 * window.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void positionContent(View content) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(me);
        int x = at[0] - me[0] + popupInfo.offsetX;
        // With no popupPosition set this stub always opens below; XPopup picks the side by
        // available room.
        int y = popupInfo.popupPosition == PopupPosition.Top
                ? at[1] - me[1] - content.getMeasuredHeight()
                : at[1] - me[1] + anchor.getHeight();
        x = Math.max(0, Math.min(x, getWidth() - content.getMeasuredWidth()));
        y = Math.max(0, Math.min(y, getHeight() - content.getMeasuredHeight()));
        content.setX(x);
        content.setY(y);
    }
}
