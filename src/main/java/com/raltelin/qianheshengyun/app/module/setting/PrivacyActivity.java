/*
 * Privacy settings screen with a title from string resources and one row. Tapping the row opens
 * RecommendationActivity.
 */
package com.raltelin.qianheshengyun.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    private RelativeLayout rlTuijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // initView must run first, because initListener uses rlTuijian, which initView assigns.
        // Reversing the calls would throw NullPointerException.
        initView();
        initListener();
    }

    private void initView(){
        setHeadTiltil(R.id.title, 0, getResources().getString(R.string.settings_privacy), this);
        rlTuijian = (RelativeLayout) findViewById(R.id.rl_tuijian);
    }

    private void initListener(){
        rlTuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacyActivity.this,RecommendationActivity.class);
                startActivity(intent);
            }
        });
    }
}
