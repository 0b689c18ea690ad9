/*
 * Lets the logged-in member redeem a card by entering its number and password and posting them to
 * the ERP open-store-card API, and checks that a delivery address exists. Each resume re-queries
 * the member's consignee addresses. An empty list, or one specific result code from the redeem
 * call, opens the same non-cancelable dialog, which either finishes the screen or asks the address
 * manager, over the event bus, to open. Result code 1 moves on to the success screen, and any
 * other code is shown as a toast with the server's message.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.ActivateRalteLinCardRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ConsigneeResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;

import java.util.Map;

/**
 * Acts as its own click listener for the redeem button and gives the page tracker its properties,
 * a null URL and a fixed page code.
 */
public class ActivateRalteLinCardActivity extends BaseFrameSwipBackActivity implements View.OnClickListener,
		ANSAutoPageTracker {
	private static final String TAG = "ActivateRalteLinCardActivity";

	private EditText et_exchangeCode, et_pwd;//兑换码编辑框、密码编辑框
	private Button btn_exchange;//兑换按钮
	private String mExchangeCode, mPwd;//兑换码，密码
	private ConsigneeReponseEntity goodsAddress;
	private AddressInformationResponseEntity information;//收货地址
	/**
	 * Request code given to the address manager when the add-now link opens it; onActivityResult
	 * here only calls the superclass.
	 */
	private static final int ADDRESS_REQUEST_CODE = 103;//跳转标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Sets the title bar text and white background, binds both input fields and makes this
	 * activity the redeem button's listener.
	 */
	private void initView(){
		navigationController.setTitle("家有卡兑换");
		navigationController.setBackgroundColor(Color.WHITE);
		et_exchangeCode = (EditText) findViewById(R.id.et_exchangeCode);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_exchange = (Button) findViewById(R.id.btn_exchange);
		btn_exchange.setOnClickListener(this);
	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.activity_activitajiayoucard;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so coming back from the address manager checks the
		// list again and shows the dialog again if it is still empty.
		queryConsigneeAddress();//查询收货地址
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_exchange:// 兑换
				RecordAgent.onEvent(this, "2027");//统计
				// The network is checked before the fields are read, so with no connection the
				// inputs are not validated and no request is built.
				if (!NetUtil.checkNetWork(this)) {//判断网络
					ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
					return;
				}
				// checkCanPost also stores the trimmed inputs in mExchangeCode and mPwd, which the
				// request below reads, so it must run before the entity is filled.
				if (!checkCanPost()) {
					return;
				}
				hideKeyBoode(this);//隐藏键盘
				HttpHelper httpHelper = new HttpHelper(this);
				ActivateRalteLinCardRequestEntity activateRalteLinCardRequestEntity = new ActivateRalteLinCardRequestEntity();
				// The buyer code comes from the stored login data and is sent with the card number
				// and password.
				activateRalteLinCardRequestEntity.setBuyer_code(LoginUtils.getLoginMsg(this).getMem_code());
				activateRalteLinCardRequestEntity.setCard_nm(mExchangeCode);
				activateRalteLinCardRequestEntity.setCard_pwd(mPwd);
				// The same API name goes to getRequest and is appended to ServiceConfig.ERP_URL;
				// both must change together, or the parameters and the target URL name different
				// APIs.
				RequestParams requestParams = JYHttpHandler.getRequest(this, activateRalteLinCardRequestEntity,
						"com_cmall_familyhas_api_ApiOpenStoreCard");
				// The reply is parsed as BaseResponse and handed to requestListener, whose success
				// callback decides what happens next.
				httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOpenStoreCard", requestParams,
						BaseResponse.class, requestListener);
				break;
		}
	}

	/**
	 * 校验是否能够提交
	 * @return
	 */
	private boolean checkCanPost(){
		mExchangeCode = et_exchangeCode.getText().toString().trim();
		mPwd = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(mExchangeCode)) {
			ToastUtils.showToast(this, "请输入兑换号码");
			return false;
		}
		if (TextUtils.isEmpty(mPwd)) {
			ToastUtils.showToast(this, "请输入密码");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		hideKeyBoode(this);
		super.onPause();
	}

	/**
	 * Handles the redeem reply; only the success callback acts, and the other callbacks just call
	 * the superclass.
	 */
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onHttpRequestBegin(String url) {
			super.onHttpRequestBegin(url);
        }

		@Override
		public void onHttpRequestSuccess(String url, HttpContext context) {
			super.onHttpRequestSuccess(url, context);
			// A null response object does nothing at all: no screen change, no dialog and no
			// toast.
			BaseResponse openCardResponseEntity = (BaseResponse) context.getResponseObject();
			LogUtils.e("openCardResponseEntity", String.valueOf(openCardResponseEntity));
			if (openCardResponseEntity != null) {
				// Code 1 opens ExchangeRalteLinCardSuccessActivity; this screen is not finished
				// and stays behind it.
				if (1 == openCardResponseEntity.getResultCode()) {
					Intent intent = new Intent(ActivateRalteLinCardActivity.this, ExchangeRalteLinCardSuccessActivity.class);
					startActivity(intent);
				} else if (916423500 == openCardResponseEntity.getResultCode()) {
					// This code shows the same address dialog as the empty-address case in
					// requestListenerAddressSize, so the two blocks must be changed together.
					android.app.AlertDialog.Builder mAlertDialogBuilder = new android.app.AlertDialog.Builder(ActivateRalteLinCardActivity.this);
					View showView = LayoutInflater.from(ActivateRalteLinCardActivity.this).inflate(R.layout.activie_pop_view,
							null);
					final android.app.Dialog mAlertDialog = mAlertDialogBuilder.create();
					mAlertDialog.show();
					Display display = getWindowManager().getDefaultDisplay();
					// The width is 80 percent of the display width, so a 1080 px wide display
					// gives 864 px; size, content view and gravity are set on the window after
					// show().
					mAlertDialog.getWindow().getAttributes().width = (int) (display.getWidth() * 0.8);
					mAlertDialog.getWindow().setContentView(showView);
					mAlertDialog.getWindow().setGravity(Gravity.CENTER);
					// With both flags off, the user can leave the dialog only through its three
					// views below; back presses and outside taps are ignored.
					mAlertDialog.setCanceledOnTouchOutside(false);
					mAlertDialog.setCancelable(false);
					// The close icon and the later link act alike: they dismiss the dialog, then
					// finish this activity.
					showView.findViewById(R.id.iv_closeDialog).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (mAlertDialog != null) {
								mAlertDialog.dismiss();
								ActivateRalteLinCardActivity.this.finish();
							}
						}
					});
					showView.findViewById(R.id.tv_lastTime).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (mAlertDialog != null) {
								mAlertDialog.dismiss();
								ActivateRalteLinCardActivity.this.finish();
							}
						}
					});
					// The add-now link dismisses without finishing, so this screen stays, and when
					// the user returns, onResume queries the addresses again.
					showView.findViewById(R.id.tv_addAtOnce).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (mAlertDialog != null) {
								mAlertDialog.dismiss();
								Intent intent = new Intent();
								// address_status 0 and the "0" passed to DalsazaIntent are read by
								// the address manager, which is reached through the event bus
								// under the "ADDRESS_MANAGER" key.
								intent.putExtra("address_status", 0);
								DalsazaIntent dalsazaIntent = new DalsazaIntent(ActivateRalteLinCardActivity.class.getName(), intent, "0");
								AddressParams addressParams = new AddressParams("ADDRESS_MANAGER",
										"OPEN_ADDRESS", ActivateRalteLinCardActivity.this, null);
								// The request code and the DalsazaIntent travel inside
								// AddressParams to whatever handles the ADDRESS_MANAGER task.
								addressParams.setRequestCode(ADDRESS_REQUEST_CODE);
								addressParams.setDalsazaIntent(dalsazaIntent);
								EventSubBus.getInstance().postTask(
										"ADDRESS_MANAGER", addressParams);
							}
						}
					});

				} else {
					// Any other code shows the server's result message as a toast and leaves the
					// inputs as entered.
					ToastUtils.showToast(ActivateRalteLinCardActivity.this, openCardResponseEntity.getResultMessage());
				}
			}
		}

		// Failure, complete and cancel only call the superclass, so a failed redeem shows nothing
		// from this class.
		@Override
		public void onHttpRequestFailed(String url, HttpContext context) {
			super.onHttpRequestFailed(url, context);
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext context) {
			super.onHttpRequestComplete(url, context);
		}

		@Override
		public void onHttpRequestCancel(String url, HttpContext context) {
			super.onHttpRequestCancel(url, context);
		}
	};

	@Override
	public Map<String, Object> registerPageProperties() {
		// Page properties are looked up by this class's simple name.
		return RecordAgent2FZ.getInstance().getPageProperties(ActivateRalteLinCardActivity.class.getSimpleName());
	}

	@Override
	protected String initPageCode() {
		return "101126";
	}

	@Override
	public String registerPageUrl() {
		//收集h5页面信息
		return null;
	}

	/**
	 * 查询收货地址
	 */
	public void queryConsigneeAddress() {
		// Posts with a null request entity, so only what getRequest adds for the GetAddress API is
		// sent; the reply is parsed as ConsigneeResponseEntity.
		HttpHelper httpHelper = new HttpHelper(this);
		RequestParams requestParams = JYHttpHandler.getRequest(this, null, "com_cmall_newscenter_beauty_api_GetAddress");
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_newscenter_beauty_api_GetAddress", requestParams,
				ConsigneeResponseEntity.class, requestListenerAddressSize);
	}

	private RequestListener requestListenerAddressSize = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String url, HttpContext context) {
			super.onHttpRequestSuccess(url, context);
			// TextUtils.isEmpty is true for null as well, so this guards the url.equals call
			// below.
			if (TextUtils.isEmpty(url)) {
				return;
			}
			if (context.getResponseObject() != null) {
				ConsigneeResponseEntity response = (ConsigneeResponseEntity) context.getResponseObject();
				if (response == null) {
					return;
				}
				// Both a result code of 1 and the exact GetAddress URL are required, so a failed
				// lookup or any other reply shows no dialog.
				if (response.getResultCode() == 1 &&
						url.equals(ServiceConfig.ERP_URL + "com_cmall_newscenter_beauty_api_GetAddress")) {
					// Only a list that exists and is empty opens the dialog; a null list, or one
					// with entries, leaves the screen alone.
					if (response.adress != null && response.adress.size() <= 0) {
						android.app.AlertDialog.Builder mAlertDialogBuilder = new android.app.AlertDialog.Builder(ActivateRalteLinCardActivity.this);
						final View showView = LayoutInflater.from(ActivateRalteLinCardActivity.this).inflate(R.layout.activie_pop_view,
								null);
						final android.app.Dialog mAlertDialog = mAlertDialogBuilder.create();
						// show() is skipped once the activity is finishing, but the window is
						// still sized and filled below, and the views are wired as in the redeem
						// dialog.
						if (!isFinishing()) {
							mAlertDialog.show();
						}
						Display display = getWindowManager().getDefaultDisplay();
						mAlertDialog.getWindow().getAttributes().width = (int) (display.getWidth() * 0.8);
						mAlertDialog.getWindow().setContentView(showView);
						mAlertDialog.getWindow().setGravity(Gravity.CENTER);
						mAlertDialog.setCanceledOnTouchOutside(false);
						mAlertDialog.setCancelable(false);
						showView.findViewById(R.id.iv_closeDialog).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mAlertDialog != null) {
									mAlertDialog.dismiss();
									ActivateRalteLinCardActivity.this.finish();
								}
							}
						});
						showView.findViewById(R.id.tv_lastTime).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mAlertDialog != null) {
									mAlertDialog.dismiss();
									ActivateRalteLinCardActivity.this.finish();
								}
							}
						});
						// Sends the same address-manager request as the redeem listener's add-now
						// link, with the same extra and request code.
						showView.findViewById(R.id.tv_addAtOnce).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mAlertDialog != null) {
									mAlertDialog.dismiss();
									Intent intent = new Intent();
									intent.putExtra("address_status", 0);
									DalsazaIntent dalsazaIntent = new DalsazaIntent(ActivateRalteLinCardActivity.class.getName(), intent, "0");
									AddressParams addressParams = new AddressParams("ADDRESS_MANAGER",
											"OPEN_ADDRESS", ActivateRalteLinCardActivity.this, null);
									addressParams.setRequestCode(ADDRESS_REQUEST_CODE);
									addressParams.setDalsazaIntent(dalsazaIntent);
									EventSubBus.getInstance().postTask(
											"ADDRESS_MANAGER", addressParams);
								}
							}
						});

					}
				}
			}
		}

		// A failed address lookup only calls the superclass; no dialog or message appears.
		@Override
		public void onHttpRequestFailed(String url, HttpContext context) {
			super.onHttpRequestFailed(url, context);
        }
	};
}
