package com.yhao.floatwindow;

/** Stand-in for FloatWindow's ViewStateListener (com.yhao.floatwindow), which the registry does not serve. */
public interface ViewStateListener {

    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
