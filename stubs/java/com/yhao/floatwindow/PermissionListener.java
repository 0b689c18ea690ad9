package com.yhao.floatwindow;

/** Stand-in for FloatWindow's PermissionListener (com.yhao.floatwindow), which the registry does not serve. */
public interface PermissionListener {

    void onSuccess();

    void onFail();
}
