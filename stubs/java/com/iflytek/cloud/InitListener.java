package com.iflytek.cloud;

/** Stand-in for iFlytek's InitListener (com.iflytek.cloud), which the registry does not serve. */
public interface InitListener {

    void onInit(int code);
}
