package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller 3.x), not served:
 * the controller the app fills with the standard components. Turning to landscape with the device
 * is not rebuilt; the setting is kept.
 */
public class StandardVideoController extends BaseVideoController {

    private boolean enableOrientation;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableOrientation(boolean enable) {
        enableOrientation = enable;
    }
}
