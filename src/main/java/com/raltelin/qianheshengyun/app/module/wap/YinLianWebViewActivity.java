/*
 * UnionPay web payment page that exposes itself to page script and forwards toNextFrom as the
 * "from" extra. The on-screen back action, the hardware back key and the disabled swipe-back all
 * keep the user from leaving without a confirmation dialog. That dialog either returns result 120
 * and finishes, or stays on the page, recording a different analytics event for each choice.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;

/** 
 * 银联支付页面
 */
public class YinLianWebViewActivity extends WebViewActivity implements NormalJSInterface {

	/* (non-Javadoc)
	 * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#addJavascriptInterface(android.webkit.WebView)
	 */
	@Override
	void addJavascriptInterface(WebView mWebView) {
		mWebView.addJavascriptInterface(this, JS_ALIAS);
	}

	/* (non-Javadoc)
	 * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#addFrom(android.content.Intent)
	 */
	@Override
	void addFrom(Intent mIntent) {
		mIntent.putExtra("from", toNextFrom);
	}

	/* (non-Javadoc)
	 * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The on-screen back action opens the leave-confirmation dialog instead of closing the
		// page; it is registered before super.onCreate runs.
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCencleYinLianPayDialog();
			}
		});
		super.onCreate(savedInstanceState);
		opentype=1;
		// With swipe-back off, the dialog is the only way out besides paying.
		setSwipeBackEnable(false);
	}
	@Override
	public void onBackPressed() {
		// Does not call super, so the back key never closes the page directly.
		showCencleYinLianPayDialog();
	}
	/**
	 * 取消银联支付弹出的提示信息
	 */
	private void showCencleYinLianPayDialog()
	{
		final JYDialog myDialog = new JYDialog(this, null, true);
		myDialog.setContent("未完成支付，宝贝可能被抢走，你可以继续完成支付");
		myDialog.setTitle("温馨提示");
		myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
		myDialog.setRightButtonTextStyle();
		// This button is labelled 取消 and leaves the payment: it returns result code 120 to the
		// caller, records event 1895 and finishes the page.
		myDialog.setOkText("取消", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDialog.dismiss();
				YinLianWebViewActivity.this.setResult(120);
				RecordAgent.onEvent(YinLianWebViewActivity.this, "1895");
				YinLianWebViewActivity.this.finish();
			}
		}).setCancelText("确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The other button, labelled 确定, records event 1896 and only dismisses the dialog,
				// keeping the user on the payment page.
				RecordAgent.onEvent(YinLianWebViewActivity.this, "1896");
				myDialog.dismiss();
			}
		}).show();
	}

	/* (non-Javadoc)
	 * @see com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface#obtainShufflingCoordinates(java.lang.String)
	 */
	@Override
	public void obtainShufflingCoordinates(String shufflingCoordinates) {

	}
}
