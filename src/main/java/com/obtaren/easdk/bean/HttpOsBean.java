package com.obtaren.easdk.bean;

import android.os.Build;

/**
 * The device's system, sent with each request of the SDK.
 */
public class HttpOsBean {

    private String os = "android";
    /**
     * These are read from Build when the bean is created. There are no setters, so an instance
     * keeps these values.
     */
    private String osVersion = Build.VERSION.RELEASE;
    private String model = Build.MODEL;

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }
}
