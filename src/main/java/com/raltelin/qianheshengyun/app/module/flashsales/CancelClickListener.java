package com.raltelin.qianheshengyun.app.module.flashsales;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "cancel" button of the flash-sale reminder: closes the prompt and its activity.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	CancelClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
