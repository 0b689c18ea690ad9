package com.lxj.xpopup.enums;

/** Stand-in for XPopup's PopupPosition (com.lxj.xpopup): the side of the anchor a popup opens on. */
public enum PopupPosition {
    Top,
    Bottom
}
