package com.gyf.barlibrary;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which the registry does not serve (it serves
 * the 3.x line under another package): colours the Activity's status bar on init() and puts the
 * earlier colour back on destroy().
 */
public class ImmersionBar {

    private final Activity activity;
    private final int originalColor;
    private int statusBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        originalColor = activity.getWindow().getStatusBarColor();
        statusBarColor = originalColor;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Takes a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(statusBarColor);
    }

    public void destroy() {
        activity.getWindow().setStatusBarColor(originalColor);
    }
}
