package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * The shake page that the home floating entry opens.
 */
public class ShakeOffActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_off);
        setHeadTiltil(R.id.rl_title, 0, getString(R.string.shake_title), this);
    }
}
