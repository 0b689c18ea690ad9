/*
 * Shows a non-cancelable dialog saying a flash sale is about to start, with cancel and grab
 * buttons whose click handling goes to CancelClickListener and GrabClickListener, both built with
 * this activity.
 */
package com.raltelin.qianheshengyun.app.module.flashsales;

import android.app.Activity;
import android.os.Bundle;

import com.raltelin.qianheshengyun.app.common.view.MessageDialog;

public class AlarmActivity extends Activity {

	private MessageDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = MessageDialog.create(this);
		dialog.setMessage("抢购商品即将开始");
		dialog.setCancelable(false);
		dialog.setNegativeText("取消").setNegativeListener(new CancelClickListener(this))
		.setPositiveText("去抢").setPositiveListener(new GrabClickListener(this))
		.show();
	}
}
