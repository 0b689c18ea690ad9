package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Intent;
import android.os.Bundle;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.service.AlarmClockService;

/**
 * The seckill (flash sale) list reached from the home seckill modules' "more": the sessions
 * are shown by SeckillListFragment, which gets the intent's actType and actParam.
 */
public class SeckillActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        // the reminders set on this list are broadcast to the alarm service, which keeps and fires them
        startService(new Intent(this, AlarmClockService.class));
        String title = getIntent().getStringExtra("title");
        setHeadTiltil(R.id.rl_title, 0, title == null ? getString(R.string.seckill_title) : title, this);
        if (savedInstanceState == null) {
            SeckillListFragment fragment = new SeckillListFragment();
            Bundle args = new Bundle();
            args.putString("actType", getIntent().getStringExtra("actType"));
            args.putString("actParam", getIntent().getStringExtra("actParam"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }
}
