/*
 * Shows a help answer page in a WebView, loading the address passed in the "url" extra, with a
 * bottom bar holding the online service and phone entries. onCreate configures the WebView
 * settings and fills the phone number from preferences. It shows the online entry only when the
 * stored flag is "1". The WebViewClient makes the bottom bar visible once a page finishes loading.
 * Clicks are reported through RecordAgent before the online service or the call dialog opens.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;

/**
 * 客服帮助详情的跳转页面
 *
 *
 */
public class HelpDetailWebActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	private TextView tv_optionName; //标题
	private ImageView tittle_back;  //返回
	private RelativeLayout rl_online,rl_callPhone;
	private TextView tv_phone;
	private LinearLayout ll_bottom;  //底部
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpdetail_web);
		
		// Null when the extra is absent; the load at the end of onCreate is then skipped.
		String url = getIntent().getStringExtra("url"); //h5地址
		LogUtils.e("url", url);
		//标题
		webView = (WebView)findViewById(R.id.webView);
		tv_optionName = (TextView)findViewById(R.id.tv_optionName);
		tv_optionName.setText("问题详情");
		tittle_back = (ImageView)findViewById(R.id.tittle_back);
		tittle_back.setOnClickListener(this);
		
		//开始设置webview的属性
		webView.getSettings().setAllowFileAccess(true); //设置可以访问文件   
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		// Keeps the default user agent and appends an app tag with the app version.
		webView.getSettings().setUserAgentString(
				webView.getSettings().getUserAgentString() + " hjy-android/" + AppUtils.getAppVersion(this));

		// 不使用缓存：
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// A wide viewport combined with overview mode fits the page width to the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		// 设置缓存的情况下可用(localStorage)，data数据库的存储路径
		String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setDomStorageEnabled(true);
		
		
		//底部
		ll_bottom = (LinearLayout)findViewById(R.id.ll_contain);
		rl_online = (RelativeLayout)findViewById(R.id.rl_online);
		rl_online.setOnClickListener(this);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		rl_callPhone = (RelativeLayout)findViewById(R.id.rl_callPhone);
		rl_callPhone.setOnClickListener(this);
		String serviceTel = MyPreferences.getServiceTel(HelpDetailWebActivity.this);
		// With no stored number, the phone text keeps its value from the layout.
		if(!TextUtils.isEmpty(serviceTel)){
			tv_phone.setText(serviceTel);
		}
		//判断是否支持在线客服
		if(!TextUtils.isEmpty(MyPreferences.getIsSupportCustomService(HelpDetailWebActivity.this))){
			if(MyPreferences.getIsSupportCustomService(HelpDetailWebActivity.this).equals("1")){
				rl_online.setVisibility(View.VISIBLE);
			}else{
				rl_online.setVisibility(View.GONE);
			}
		}else{
			rl_online.setVisibility(View.GONE);
		}
		
		/**
		 * WebChromeClient 是辅助WebView在处理Javascript的对话框，网站图标，网站标题以及网页加载进度等
		 */
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);//web中设置的标题
				if(!TextUtils.isEmpty(title)){
				}
			}
		});
	
		
		/**
		 * WebViewClient 用于处理页面加载的各种通知，页面加载完成后显示底部
		 */
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every finished page load, so the bar also appears after later
				// navigation inside the WebView.
				ll_bottom.setVisibility(View.VISIBLE);
			}
		});
			
		// An empty or missing url leaves the WebView blank, and with no page load the client never
		// shows the bottom bar.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_online:
			RecordAgent.onEvent(HelpDetailWebActivity.this, "1887");
			PhoneUtils.CallLineService(HelpDetailWebActivity.this,null,null);
			break;
		case R.id.rl_callPhone:
			RecordAgent.onEvent(HelpDetailWebActivity.this, "1888");
			PhoneUtils.showCallTELDialog(HelpDetailWebActivity.this);
			break;
		case R.id.tittle_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	
	

	
}
