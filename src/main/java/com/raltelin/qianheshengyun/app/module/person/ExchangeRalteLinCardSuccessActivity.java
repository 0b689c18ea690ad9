/*
 * Shown after a card exchange succeeds: it sets a white, titled navigation bar and offers one
 * button that goes back to HomeActivity. The layout comes from onLayoutInflate, and page
 * properties are registered under this class's simple name.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;

import java.util.Map;

/**
 *
 * 兑换家有卡成功页面
 */
public class ExchangeRalteLinCardSuccessActivity extends BaseFrameSwipBackActivity implements View.OnClickListener,ANSAutoPageTracker {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		navigationController.setTitle("家有卡兑换");
		navigationController.setBackgroundColor(Color.WHITE);
		
		findViewById(R.id.btn_useAtOnce).setOnClickListener(this);
	}

	@Override
	protected String initPageCode() {
		// Returns null, so no page code is given to the base class.
		return null;
	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.activity_exchange_jiayoucard_success;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_useAtOnce:
			Intent intent = new Intent(ExchangeRalteLinCardSuccessActivity.this,HomeActivity.class);
	    	// CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
	    	// HomeActivity and delivers this intent to that instance instead of creating a new
	    	// one.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	// The value 60 is passed along under the extra "flag".
	    	intent.putExtra("flag", 60);
			// The intent is wrapped with this class's name and launched through IntentBus, not
			// through startActivity.
			DalsazaIntent dalsazaIntent = new DalsazaIntent(ExchangeRalteLinCardSuccessActivity.class.getName(), intent, null);
			IntentBus.getInstance().startActivity(ExchangeRalteLinCardSuccessActivity.this, dalsazaIntent);
			break;
		default:
			break;
		}
		
	}
	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().getPageProperties(ExchangeRalteLinCardSuccessActivity.class.getSimpleName());
	}
	@Override
	public String registerPageUrl() {
		return null;
	}
	
}
