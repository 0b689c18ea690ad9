package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * The full list of a two- or three-goods-per-row home column ("more"), titled with the
 * column's name (extras columnID, columnName).
 */
public class ThreeColumnContentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_column_content_list);
        setHeadTiltil(R.id.rl_title, 0, getIntent().getStringExtra("columnName"), this);
    }
}
