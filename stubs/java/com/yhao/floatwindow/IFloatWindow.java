package com.yhao.floatwindow;

/** Stand-in for FloatWindow's IFloatWindow (com.yhao.floatwindow), which the registry does not serve. */
public interface IFloatWindow {

    void show();

    void hide();
}
