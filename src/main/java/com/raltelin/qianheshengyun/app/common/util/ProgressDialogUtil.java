package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;

import com.raltelin.qianheshengyun.app.common.view.CustomProgressDialog;

public class ProgressDialogUtil {
	/**
	 * The dialog is static and created again on each call while it is not showing, so the latest
	 * context and msg arguments are used and an earlier context is no longer referenced.
	 */
	private static ProgressDialogUtil _instance = new ProgressDialogUtil();
	private static CustomProgressDialog pg = null;
	private ProgressDialogUtil() {
	}

	public static synchronized ProgressDialogUtil getInstance(Context context, String msg) {
		if (pg == null || !pg.isShowing()) {
			pg = CustomProgressDialog.createDialog(context);
			pg.setTitile(msg);
		}
		return _instance;
	}

	/**
	 * 启动ProgressDialog
	 */
	public void startProgressDialog() {
		if (pg != null) {
			pg.show();
		}
	}

	/**
	 * 结束ProgressDialog
	 */
	public void stopProgressDialog() {
		if (pg != null) {
			pg.stopAnim();
			pg.dismiss();
		}
	}
}
