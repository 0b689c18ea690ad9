/*
 * Screen for turning recommendations on or off. The choice is stored as a boolean under the key
 * "Recommendation", which defaults to true. Two images stand for the state, and exactly one is
 * visible at a time. Tapping the visible image writes the opposite value and swaps which image is
 * shown.
 */
package com.raltelin.qianheshengyun.app.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

public class RecommendationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);

        initView();
    }

    private void initView(){
        setHeadTiltil(R.id.title, 0, getResources().getString(R.string.settings_recommendation), this);
        // Declared final so the click listeners below can use them.
        final ImageView iv_on = (ImageView) findViewById(R.id.iv_on);
        final ImageView iv_off = (ImageView) findViewById(R.id.iv_off);

        // On a first visit, when nothing is stored yet, this returns true, so the "on" image is
        // shown.
        boolean isOpen = SPUtil.getBoolean("Recommendation",true);
        if(isOpen){
            iv_off.setVisibility(View.GONE);
            iv_on.setVisibility(View.VISIBLE);
        }else {
            iv_on.setVisibility(View.GONE);
            iv_off.setVisibility(View.VISIBLE);
        }

        iv_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is written before the images swap, so the screen always matches
                // what was saved.
                SPUtil.putBoolean("Recommendation",false);
                iv_on.setVisibility(View.GONE);
                iv_off.setVisibility(View.VISIBLE);
            }
        });

        iv_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.putBoolean("Recommendation",true);
                iv_off.setVisibility(View.GONE);
                iv_on.setVisibility(View.VISIBLE);
            }
        });
    }
}
