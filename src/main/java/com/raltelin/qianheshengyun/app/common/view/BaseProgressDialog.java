/*
 * Shows a loading dialog with the progress_circle layout and the baseProgressDialog style. The
 * factory creates a new non-cancelable dialog on every call and keeps it in a static field, which
 * dismiss clears. The tips text is held only through its getter and setter; onCreate sets nothing
 * but the layout.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.raltelin.qianheshengyun.app.R;

public class BaseProgressDialog extends ProgressDialog {

	/**
	 * 声明一个全局对象
	 */
	private static BaseProgressDialog dailog = null;

	/**
	 * 加载的文字提示
	 */
	private String tips;

	public BaseProgressDialog(Context context) {
		super(context, R.style.baseProgressDialog);
	}

	/**
	 * 创建一个不可取消的Dailog实例
	 */
	public static BaseProgressDialog getDailogInstance(Context context) {
		dailog = new BaseProgressDialog(context);
		// Because the dialog is not cancelable, the back key does not close it, so the code that
		// shows it must call dismiss.
		dailog.setCancelable(false);
		return dailog;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		dailog = null;
	}

	public String getTips() {
		return tips;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_circle);
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
