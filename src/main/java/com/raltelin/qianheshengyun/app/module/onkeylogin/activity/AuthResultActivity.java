/*
 * Shows the outcome of a one-key login, passed in as a JSON string under the "login_result" intent
 * extra. initView must run before initData, because initData writes to the image and text views
 * that initView looks up. On a successful result, initData shows the phone number and, if a
 * verify_token is present, sends it with the number through DemoOxSdkAdapter.verifyTokenAuth. The
 * reply is appended asynchronously to the same text view.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.onkeylogin.DemoOxSdkAdapter;
import com.raltelin.qianheshengyun.app.module.onkeylogin.OxSdkCode;
import com.raltelin.qianheshengyun.app.module.onkeylogin.base.BaseActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示一键登录的结果
 */
public class AuthResultActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView resultImage;
	private TextView resultText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_result);
		initView();
		initData();
	}

	private void initData() {
		String result = this.getIntent().getStringExtra("login_result");
		
		// The error state is set first. A missing extra, a null parse result or a failure code
		// therefore all end up showing it.
		resultImage.setImageDrawable(getResources().getDrawable(R.drawable.error));
		resultText.setText("用户信息错误");
		if(result != null) {
			JSONObject jObj = JSONObject.parseObject(result);
			if(jObj != null) {
				String title = jObj.getString("title");
				// A null or missing code makes this equals false, so the result falls through to
				// the failure branch.
				if("00000".equals(jObj.getString("code"))) { // 获取手机号成功
					String tel = jObj.getString("tel"); //一键登录用户手机号
					resultImage.setImageDrawable(getResources().getDrawable(R.drawable.success));
					resultText.setText(tel == null ? "" : tel);
					resultText.setText(title + "成功！\n手机号："+(tel == null ? "" : tel));
					//使用verify_token进行二次校验
					String verifyToken = jObj.getString("verify_token");
					// The second check is skipped when the token is null or empty. The phone
					// number is still shown.
					if(verifyToken != null && !"".equals(verifyToken)) {
						// tel may be null here, and it goes into the map as is.
						Map paramMap = new HashMap<String,String>();
						paramMap.put("verify_token", verifyToken);
						paramMap.put("tel", tel);
						DemoOxSdkAdapter.verifyTokenAuth(paramMap, new StringCallback() {
							@Override
							public void onSuccess(Response<String> response) {
								// A reply that fails to parse, or that parses to null and so
								// throws on getString, is shown raw in a toast instead.
								try {
									JSONObject jobj = JSON.parseObject(response.body());
									resultText.append("\n");
									resultText.append("二次校验结果："+OxSdkCode.msgByCode(jobj.getString("code"), "校验失败"));
									Log.d("verify_token_auth", "onSuccess: " + response.body());
								} catch(Exception e) {
									AuthResultActivity.this.toast(response.body());
								}
							}

							@Override
							public void onError(Response<String> response) {

							}
						});
					}
				} else {
					resultImage.setImageDrawable(getResources().getDrawable(R.drawable.error));
					resultText.setText(title + "失败！\n 错误信息：" + OxSdkCode.msgByCode(jObj.getString("code"), jObj.getString("msg")));
				}
			}
		}
	}

	/**
	 * 初始化view
	 */
	private void initView(){
		findViewById(R.id.btn_title_return).setOnClickListener(this);

		resultImage = findViewById(R.id.result_image);
		resultText = findViewById(R.id.result_text);
	}

	/**
	 * Only the title return button is given this listener, so every click here closes the screen.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}
}
