/*
 * Shows the "log in with another phone number" layout, and its title return button simply closes
 * the screen.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.activity;

import android.os.Bundle;
import android.view.View;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.onkeylogin.base.BaseActivity;

/**
 * 选择其它手机号登录
 */
public class OtherLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_login);

		findViewById(R.id.btn_title_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
