package com.raltelin.qianheshengyun.app.module.flashsales;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The "go grab" button of the flash-sale reminder: brings the app to the front, then closes the
 * prompt.
 */
class GrabClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	GrabClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (intent != null) {
			activity.startActivity(intent);
		}
		dialog.dismiss();
		activity.finish();
	}
}
