package com.raltelin.qianheshengyun.app.module.wap;

import android.app.Activity;
import android.view.View;

/** The close button of the transparent page: closes the screen. */
class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    /**
     * Keeps the activity so that any click on the attached view finishes it.
     */
    CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
