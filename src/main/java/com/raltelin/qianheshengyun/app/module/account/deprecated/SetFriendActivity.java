/*
 * Screen where the user enters a friend's phone number to recommend. A confirm tap validates the
 * number and posts it, together with the user's own stored phone, to the recommend-contacts API.
 * The stored phone and the title bar are set up in onCreate after the views are found, and the
 * server reply goes to RecommendCallback.
 */
package com.raltelin.qianheshengyun.app.module.account.deprecated;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ay.JsonUtil;

import bd.ConfirmDialogBuilder;
import bw.ApiClient;
import bx.ApiConfig;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecommendContactsRequestEntity;
import com.raltelin.qianheshengyun.app.module.SwipeBackBaseActivity;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SetFriendActivity extends SwipeBackBaseActivity implements View.OnClickListener {
	Context context;
	private EditText friendPhone;
	private TextView friendConfirm;
	private SharedPreferences sharedPreferences;
	/**
	 * Read from the isLogin preferences under user_phone; an empty string when nothing is stored.
	 */
	private String userPhone;
	ConfirmDialogBuilder friendMyDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =this;
		findViews();
		registerListeners();
		initUserPhone();
	}
	private void findViews() {
		friendPhone=(EditText) findViewById(R.id.friend_phone);
		friendConfirm=(TextView) findViewById(R.id.friend_confirm);
	}
	private void registerListeners() {
		friendConfirm.setOnClickListener(this);
	}
	private void initUserPhone() {
		sharedPreferences=getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		userPhone = sharedPreferences.getString("user_phone","");
		// titleBar comes from the base class; its right button is handled by FriendDirectListener.
		titleBar.setTitle(context.getString(R.string.input_friend));
		titleBar.setRightButton(context.getString(R.string.friend_direct), new FriendDirectListener(this));
	}
	@Override
	protected int b() {
		return R.layout.activity_set_friend;
	}

	@Override
	protected String b_() {
		return null;
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.friend_confirm:
			if(TextUtils.isEmpty(friendPhone.getText().toString())){
				ToastUtil.showToast(context,
						context.getString(R.string.please_input_phone_friendnumber));
			}else{//error_phone
				if(!PasswordValidator.isValidPhone(friendPhone.getText().toString())){
					ToastUtil.showToast(context,
							context.getString(R.string.please_input_lawful_phone_number));
				}else{
					recommendContacts(friendPhone.getText().toString());
				}
			}
			break;
		default:
			break;
		}
	}

	void recommendContacts(String phones) {
		// With no network a toast is shown and nothing is sent; if context were null the check
		// would be skipped and the request would go out.
		if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(context.getApplicationContext(), context.getResources().getString(R.string.net_exception));
		} else {
			RecommendCallback callback = new RecommendCallback(this, getApplicationContext());
			RecommendContactsRequestEntity requestEntity = new RecommendContactsRequestEntity();
			// tels carries the entered friend number and mobile the user's own stored phone; the
			// service name appears both in the request params and in the URL.
			requestEntity.setTels(phones);
			requestEntity.setMobile(userPhone);
			RequestParams params = ApiClient.createRequest(
					"com_cmall_groupcenter_recommend_api_ApiRecommendContacts",
					JsonUtil.toJson(requestEntity), this.getApplicationContext());

			ApiClient.send(ApiConfig.API_BASE_URL + "com_cmall_groupcenter_recommend_api_ApiRecommendContacts", params, callback);
		}
	}
}
