package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's PopupInfo (com.lxj.xpopup): the options an XPopup.Builder gathers for one
 * popup. maxHeight (in px, 0 = no limit) caps the height of the popup's content.
 */
public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public View atView;
    public int offsetX;
    public PopupPosition popupPosition;
    public int maxHeight;
}
