/*
 * Builds the settings screen. onCreate inflates the layout, looks up the views, fills them from
 * stored preferences, the event bus and the cache size, and then wires the click handlers.
 * onResume refreshes the notification status each time the screen comes back. A single onClick
 * switch on the view id handles every row: it opens other screens, checks for updates, clears the
 * cache, picks a font size or confirms logout. Logout posts a request. On a success code it
 * unbinds push, analytics and crash identities and clears stored login data. It then polls through
 * mHandler until the cart has no pending requests, clears the cart and finishes.
 */
package com.raltelin.qianheshengyun.app.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.obtaren.ANSAutoPageTracker;
import com.obtaren.ObtarenAgent;
import com.obtaren.easdk.ObtarenEaConfig;
import com.obtaren.easdk.ObtarenEaManager;
import com.baidu.android.pushservice.PushManager;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.SPUtilCore;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CacheUtil;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.EditFontScalePopView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyDataManager;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.imsdk.crashreport.CrashReport;

import java.util.Map;

/**
 * Description:系统设置界面
 * 
 */
public class SettingActivity extends BaseActivity implements OnClickListener,ANSAutoPageTracker {
	private RelativeLayout rl_release, rl_clearCache,rl_font_scale;
	private TextView tv_realse_note, tv_cache_size,tv_push_status;
	TextView tv_current_fontsize;
	private SwitchButton bt_msgpull;
	private RelativeLayout rl_tuisong, rl_help, rl_aboutus, rl_yinsi;
	/**
	 * Set to this activity in logic(). It is the context for the push switch listener and the
	 * cache-clearing helpers.
	 */
	private SettingActivity mActivity;
	/**
	 * mTotalCacheSize holds the formatted total that CacheUtil returns when the screen opens.
	 */
	private String mTotalCacheSize,fileSize="0";// 缓存文件大小
	private String cacheFilePath;
	private Button exit_Login;
	/**
	 * Filled by setUserCenterData from stored preferences. It decides whether the logout button is
	 * shown.
	 */
	private Login loginer;
	/**
	 * Created at the end of onCreate and cleared in onDestroy. It runs the logout polling loop,
	 * which only starts after a user click, so it always exists by then.
	 */
	Handler mHandler;
	protected static final String TAG = SettingActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cacheFilePath = getCacheDir().getAbsolutePath() + "/image_manager_disk_cache";
		// init must run first, because logic, initCacheSize and setListener all use views that
		// init finds after setContentView.
		init();
		logic();
		initCacheSize();
		setListener();
		mHandler =new Handler();
	}

	/**
	 * 初始化清理缓存
	 */
	private void initCacheSize() {
		// If reading the cache size fails for any reason, the label shows "0K" instead of staying
		// empty.
		try {
			// 读取缓存
			mTotalCacheSize = CacheUtil.getTotalCacheSize(this);
			tv_cache_size.setText(mTotalCacheSize);
		} catch (Exception e) {
			e.printStackTrace();
			tv_cache_size.setText("0K");
		}
	}

	private void init() {
		// The layout must be set before the findViewById calls, or every lookup below would return
		// null.
		setContentView(R.layout.activity_setting);
		bt_msgpull = (SwitchButton) findViewById(R.id.ib_setting_msgpull);// 推送开关
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
		rl_font_scale = (RelativeLayout)findViewById(R.id.rl_font_scale);
		tv_current_fontsize = (TextView)findViewById(R.id.tv_current_fontsize);
		rl_aboutus = (RelativeLayout) findViewById(R.id.rl_aboutus);
		rl_clearCache = (RelativeLayout) findViewById(R.id.rl_clearCache);
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		rl_release = (RelativeLayout) findViewById(R.id.rl_release);
		tv_realse_note = (TextView) findViewById(R.id.tv_realse_note);
		tv_push_status = (TextView) findViewById(R.id.tv_push_status);
		rl_tuisong = (RelativeLayout) findViewById(R.id.rl_tuisong);
		rl_yinsi=(RelativeLayout)findViewById(R.id.rl_yinsi);
		exit_Login =(Button) findViewById(R.id.btn_exitLogin);
		
	}

	private void logic() {
		setHeadTiltil(R.id.title, 0, getResources().getString(
				R.string.setting), this);
		mActivity = this;
		// The saved push state is restored here, before setListener attaches the change listener.
		// Because of this order, the restore does not start or stop push or record events.
		bt_msgpull.setChecked(MyPreferences.getMsgPull(mActivity),false);
		setUserCenterData();	//设置用户数据
		// Asks the "UpdateManager" handler on the event bus for the current update state. The
		// callback shows the returned text. Any text that differs from the "already newest"
		// string, such as a new-version notice, is highlighted with color_d10e4c.
		Params params = new Params("UpdateManager",
				"UpdataState", this, null, new DataBusCallBack() {

					@Override
					public void DataBack(String key, Intent intent) {
						// A null intent leaves the label and its colour unchanged.
						if (intent != null) {
							String updateState = intent.getStringExtra("UpdataState");
							tv_realse_note.setText(updateState);
							if (!getResources().getString(
									R.string.settings_check_update_already_new)
									.equals(updateState)) {
								tv_realse_note
										.setTextColor(getResources().getColor(
												R.color.color_d10e4c));
							}
						}
					}
				});
		EventSubBus.getInstance().postTask(params);
		// The font scale is stored as a string. The default "1" shows the standard label. Any
		// other value, such as "1.15" written by the font picker below, shows the large label.
		if("1".equals(SPUtilCore.getString(this, "HJY_FONTSCALE", "fontscale", "1"))){
			tv_current_fontsize.setText("标准");
		}else{
			tv_current_fontsize.setText("大号");
		}
	}
	
	/**
	 * @Description:自身callBack结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// For requestCode 30003 the result is judged by canRequestPackageInstalls. If installs
			// are allowed, a "callBackDownApk" broadcast is sent; otherwise a toast asks for the
			// permission and the screen closes.
			if(requestCode == 30003){
				if (getPackageManager().canRequestPackageInstalls()) {
					Intent intentCallBack = new Intent("callBackDownApk");
					this.sendBroadcast(intentCallBack);
				}else{
					ToastUtils.showToast(SettingActivity.this, "请允许安装未知来源权限");
					finish();
				}
		}
	}
	
	/**
	 * @Description:每次执行
	 */
	protected void onResume() {
		super.onResume();
		// This check is done in onResume instead of onCreate so the label also updates after the
		// user returns from the system app-details page opened by rl_tuisong.
		boolean notify = NotificationManagerCompat.from(this).areNotificationsEnabled();
		tv_push_status.setText(notify?"已开启":"未开启");
	};

	/**
	 * @Description:设置用户中心数据
	 */
	private void setUserCenterData() {
		loginer = MyPreferences.getLoginMsg(this);
		// The logout button is visible only when stored login data exists and has a non-empty user
		// token.
		if (loginer == null || TextUtils.isEmpty(loginer.getUser_token())) {
			exit_Login.setVisibility(View.GONE);
		} else {
			exit_Login.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 发送退出登录请求
	 */
	private void notifyExitRequest() {
		HttpHelper httpHelper = new HttpHelper(this);
		RequestParams param = JYHttpHandler.getNativeRequest(this, null, ServiceConfig.EXIT);
		// Posts the EXIT service request to LOGIN_URL, and the response is parsed as BaseResponse.
		// Only the success path below changes any local state.
		httpHelper.doPost(ServiceConfig.LOGIN_URL, param, BaseResponse.class, new RequestListener() {
			
			@Override
			public void onHttpRequestSuccess(String json, HttpContext context) {
				super.onHttpRequestSuccess(json, context);
				// An empty body, a missing response object or a result code other than 1 ends the
				// callback without a message. Login data stays stored and the button text is
				// unchanged.
				if (TextUtils.isEmpty(json)) {
					return;
				}
				if (context == null || context.getResponseObject() == null
					|| ((BaseResponse) context.getResponseObject()).getResultCode() != 1) {
					return;
				}
				
				/**退出登录需要将推送服务注销账号*/
				if (LoginUtils.isLoginIn(SettingActivity.this)) {
					Login login = LoginUtils.getLoginMsg(getApplicationContext());
					XGPushManager.delAccount(getApplicationContext(), login.getUser_phone());
				}
				
				//取消客服的最近联系人账号绑定
				Unicorn.logout();
				// Resets the analytics identity and registers the project_name property again. It
				// also sets the push token to "-" and the crash-report user id to "unknown", so
				// later reports are not tied to the departed user.
				ObtarenAgent.reset(SettingActivity.this);
				ObtarenAgent.registerSuperProperty(SettingActivity.this, "project_name", "示例商城应用");
				ObtarenEaManager.pushToken(ObtarenEaConfig.pushTokenType.TOKEN_TYPE_XINGE, "-");
				CrashReport.setUserId("unknown");
				
				/*******************************************************************************
				 退出登录后清缓存等操作 START 
				 ******************************************************************************/
				/**退出登录完成(删除登录信息等所有用户数据)*/
				MyPreferences.cleanLogin(SettingActivity.this);
				MyPreferences.cleanAvLogin(SettingActivity.this);
				/**清除商品收藏*/
				MyPreferences.cleanCollectProductCode(SettingActivity.this);
				/**埋点*/
				CollectAgentHelper.instance().addDeviceAppEnd("12", "");
				
				/*******************************************************************************
				 退出登录后清缓存等操作 END 
				 ******************************************************************************/
				UserManager.getInstance().setBuyerType("4497469400050002");
				PushHttpUtil.postBindRequest(SettingActivity.this);
				
				
				// The button text shows progress while the cart-clearing loop below waits.
				exit_Login.setText("正在退出登录...");
				// Checks every 100 ms. Once ShopTrolleyDataManager.requestCount is 0, it asks the
				// cart module to clear its data, and that callback finishes the activity. The
				// runnable posts itself again after every check, so it keeps going until onDestroy
				// removes all of mHandler's callbacks.
				Runnable r = new Runnable() {
					@Override
					public void run() {
						if (ShopTrolleyDataManager.requestCount == 0) {
							//发消息给购物车模块，清空本地购物车数据
							clearLocalShoppingCar();
						}
						mHandler.postDelayed(this, 100);
					}
				};
				mHandler.postDelayed(r, 100);
			}
			
			@Override
			public void onHttpRequestFailed(String json, HttpContext context) {
				super.onHttpRequestFailed(json, context);
				// On failure only a network-error toast is shown. Nothing is cleared, so the user
				// is still logged in and can try again.
				ToastUtils.showToast(SettingActivity.this, getString(R.string.net_exception));
			}
		});
	}
	
	/**
	 * 发消息给购物车模块，清空本地购物车数据
	 */
	private void clearLocalShoppingCar() {
		// Finishing in this bus callback is the last step of logout. The finish leads to
		// onDestroy, which stops the polling runnable.
		CartParams params = new CartParams("SHOPPING_CART_MANAGER", "CLEAR_ALL_GOODS", this, new DataBusCallBack() {
			@Override
			public void DataBack(String key, Intent intent) {
				finish();
			}
		});
		// Posted under the "SHOPPING_CART_MANAGER" key with the "CLEAR_ALL_GOODS" function, which
		// must match what the cart module listens for.
		EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
	};

	/**
	 * @Description:设置一些事件监听
	 */
	private void setListener() {
		exit_Login.setOnClickListener(this);
		rl_aboutus.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		rl_release.setOnClickListener(this);
		rl_clearCache.setOnClickListener(this);
		rl_font_scale.setOnClickListener(this);
		rl_tuisong.setOnClickListener(this);
		rl_yinsi.setOnClickListener(this);
		// Turning the switch on resumes the push service and records event 1070. Turning it off
		// stops the service and records 1071. Either way the new state is saved so logic()
		// restores it next time.
		bt_msgpull.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					PushManager.resumeWork(SettingActivity.this);
					RecordAgent.onEvent(getApplicationContext(), "1070");
				} else {
					PushManager.stopWork(SettingActivity.this);
					RecordAgent.onEvent(getApplicationContext(), "1071");
				}

				MyPreferences.setMsgPull(mActivity,isChecked);
			}
		});
	}

	/**
	 * 清空还在运行的任务，释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending logout runnable so it cannot run after the activity is gone. It then
		// posts "release" to UpdateManager for this activity.
		mHandler.removeCallbacksAndMessages(null);
		Params params = new Params("UpdateManager", "release", this, null, null);
		EventSubBus.getInstance().postTask(params);
	}

	/**
	 * 清理所有缓存
	 */
	private void clearCache() {
		ImageLoadManager.getInstance().getFrame().clearCache(mActivity);

		setCacheSize("0");
		rl_clearCache.setClickable(false);
		ToastUtils.showToast(mActivity.getApplicationContext(), this
				.getResources().getString(R.string.cache_cleaned));
	}
	
	/**
	 * 设置缓存大小
	 */
	private void setCacheSize(String cacheSize) {
		tv_cache_size.setText(cacheSize + "MB");
	}

	/**
	 * 清理所有缓存的确认对话框
	 */
	private void showConfirmDialog() {
		// In this dialog the "取消" button is registered through setOkText and only dismisses. The
		// "确定" button is registered through setCancelText and does the clearing.
		final JYDialog myDialog = new JYDialog(this, null, true);
		myDialog.setContent("确定清除本地缓存？");
		myDialog.setTitleIsVisible(false);
		myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
		myDialog.setRightButtonTextStyle();
		myDialog.setOkText("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		}).setCancelText("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				CacheUtil.clearAllCache(SettingActivity.this);
				ToastUtils.showToast(SettingActivity.this, "清除完成");
				// Writes exactly "0MB", the text the rl_clearCache branch of onClick compares
				// against to refuse a second clear.
				tv_cache_size.setText("0MB");
				myDialog.dismiss();
			}
		}).show();
	}
	
	@Override
	public void onClick(View v) {
		// intent and dalsazaIntent are shared by the about and help branches. Each of those
		// branches builds an intent tagged with this class name and starts it through IntentBus.
		Intent intent = null;
		DalsazaIntent dalsazaIntent = null;
		switch (v.getId()) {
		case R.id.btn_exitLogin: {
			RecordAgent.onEvent(getApplicationContext(), "1056");

			/**
			 * @Description:退出登录
			 */
			final JYDialog mJyDialog = new JYDialog(this, null, true);
			// Same button layout as the cache dialog: "取消" only dismisses, and "确定" dismisses the
			// dialog and then sends the logout request.
			mJyDialog.setTitle("退出");
			mJyDialog.setTitleIsVisible(false);
			mJyDialog.setContent("确定要退出登录吗?");
			mJyDialog.setRightButtonTextColor(ColorUtils.getColor(this, R.color.color_f37121));
			mJyDialog.setOkText("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					mJyDialog.dismiss();
				}
			}).setCancelText(
					"确定",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							mJyDialog.dismiss();
							notifyExitRequest();
						}
					}).show();

			break;
		}
		
		case R.id.rl_aboutus:
			RecordAgent.onEvent(getApplicationContext(), "1069");
			// 关于我们
			intent = new Intent(this, AboutUsActivity.class);
			dalsazaIntent = new DalsazaIntent(SettingActivity.class.getName(), intent, null);
			IntentBus.getInstance().startActivity(this, dalsazaIntent);
			break;
		case R.id.rl_clearCache:
			// The shown text also serves as the cache state. An empty label does nothing, "0MB"
			// shows a nothing-to-clear toast, and any other text opens the confirmation dialog.
			String strCache = tv_cache_size.getText().toString().trim();
			if (!TextUtils.isEmpty(strCache)) {
				if ("0MB".equals(strCache)) {
					ToastUtils.showToast(this, "没有缓存，无需清理");
					return;
				}
				
				showConfirmDialog();
			}
			break;
		case R.id.rl_font_scale:
			// Choosing a size stores "1.15" for large or "1" for standard and sets both
			// isfontscaled flags. It then calls initFontScale, broadcasts action_custom_backhome
			// with message backhomepage, and finishes this screen.
			new EditFontScalePopView(this,new EditFontScalePopView.Callback() {
				@Override
				public void success(boolean isLargeScale) {
					if(isLargeScale){
						SPUtilCore.putString(SettingActivity.this, "HJY_FONTSCALE", "fontscale", "1.15");
					}else{
						SPUtilCore.putString(SettingActivity.this, "HJY_FONTSCALE", "fontscale", "1");
					}
					SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled", true);
					SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled_shoptrolley", true);
					initFontScale();
					Intent intent = new Intent("action_custom_backhome"); //FILTER为广播的过滤器的action		
					intent.putExtra("message", "backhomepage");
					SettingActivity.this.sendBroadcast(intent);
					finish();
				}
			}).show(v);
			break;
		case R.id.rl_help:
			RecordAgent.onEvent(getApplicationContext(), "1072");
			// 帮助中心
			intent = new Intent(this, HelpCenterActivity.class);
			dalsazaIntent = new DalsazaIntent(SettingActivity.class.getName(),intent, null);
			IntentBus.getInstance().startActivity(this, dalsazaIntent);
			
			break;
		case R.id.rl_release:
			// Uses the same display logic as the callback in logic(), but posts the "CheckUpdata"
			// function instead of "UpdataState".
			Params params = new Params("UpdateManager",
					"CheckUpdata", this, null, new DataBusCallBack() {

						@Override
						public void DataBack(String key, Intent intent) {
							if (intent != null) {
								String updateState = intent
										.getStringExtra("UpdataState");
								tv_realse_note.setText(updateState);
								if (!getResources()
										.getString(
												R.string.settings_check_update_already_new)
										.equals(updateState)) {
									tv_realse_note.setTextColor(getResources()
											.getColor(R.color.color_d10e4c));
								}
							}
						}
					});
			EventSubBus.getInstance().postTask(params);
			break;
		case R.id.rl_tuisong:
			//前往系统设置
			Intent mIntent = new Intent();
			// APPLICATION_DETAILS_SETTINGS with a package URI for this app opens its system
			// details page, where notifications can be changed. When the user comes back, onResume
			// refreshes tv_push_status.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			mIntent.setData(Uri.fromParts("package", getPackageName(), null));
			startActivity(mIntent);
			break;
			
		case R.id.rl_yinsi:
			startActivity(new Intent(this,PrivacyActivity.class));
			break;
	     }
		

	}
	
	
	
	/**
	 * @Description:焦点获取回调事件
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	};

	@Override
	public String registerPageUrl() {
		// No page URL is returned. The page properties come from RecordAgent2FZ, keyed by this
		// class's simple name.
		return null;
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().getPageProperties(SettingActivity.class.getSimpleName());
	}
}
