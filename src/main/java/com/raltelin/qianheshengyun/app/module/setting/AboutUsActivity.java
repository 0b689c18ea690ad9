package com.raltelin.qianheshengyun.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements ANSAutoPageTracker {

    private TextView version;
    private TextView companymsg;
    private TextView ownership;
    private TextView huijiayou;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmentdailog_aboutus);
        setHeadTiltil(R.id.title, 0, "关于示例商城", this);
        // Must run before the setText calls below, because it is the only place the four text
        // fields are assigned. Without it those calls would throw NullPointerException.
        inintView();
        // For an app version of 1.2.3 the label reads "V 1.2.3 For Android".
        version.setText("V " + AppUtils.getAppVersion(this) + " For Android");
        companymsg.setText("示例商城网络公司");
        ownership.setText("Copyright©2014-2020 示例商城 版权所有");
        ownership.setVisibility(View.GONE);
        huijiayou.setText("示例商城-客户端");
    }

    private void inintView() {
        version = (TextView) findViewById(R.id.version);
        companymsg = (TextView) findViewById(R.id.companymsg);
        ownership = (TextView) findViewById(R.id.ownership);
        huijiayou = (TextView) findViewById(R.id.huijiayou);
        // The agreement and privacy rows open their pages the same way. They post a WAP_MANAGER
        // task on the event bus instead of starting an activity directly. The URL travels both as
        // the "url" extra and inside the DalsazaIntent.
        findViewById(R.id.ll_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ServiceConfig.REGISTER_SERVICE_AGREEMENT;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                // The DalsazaIntent names NewSplashActivity as its target class, with the page URL
                // attached.
                DalsazaIntent dalsazaIntent = new DalsazaIntent(NewSplashActivity.class.getName(), intent, url);
                // The first argument matches the key passed to postTask below. "openWap" is passed
                // as the second argument, and this activity as the third.
                WapParams wapParams = new WapParams("WAP_MANAGER",
                        "openWap", AboutUsActivity.this, null);
                wapParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
            }
        });
        findViewById(R.id.ll_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the agreement row, but with the privacy protocol URL.
                String url = ServiceConfig.SECRET_PROTOCOL;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(NewSplashActivity.class.getName(), intent, url);
                WapParams wapParams = new WapParams("WAP_MANAGER",
                        "openWap", AboutUsActivity.this, null);
                wapParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
            }
        });
    }

    @Override
    public void onResume() {
        // The same page id "1035" is used here and in onPause, so each tracker's start and end
        // calls pair up. The tracking calls run before super.onResume.
        RecordAgent.onResume(this, "1035");
        MobclickAgent.onPageStart("1035");
        MobclickAgent.onResume(this);
        CollectAgentHelper.instance().onResume(this, "1035");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume in the same order, ending each tracker's page session before
        // super.onPause.
        RecordAgent.onPause(this, "1035");
        //友盟
        MobclickAgent.onPageEnd("1035");
        MobclickAgent.onPause(this);
        CollectAgentHelper.instance().onPause(this, "1035");
        super.onPause();
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(AboutUsActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered, so the page is identified only by the properties above.
        return null;
    }
}
