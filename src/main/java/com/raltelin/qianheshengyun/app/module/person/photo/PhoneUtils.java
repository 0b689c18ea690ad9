/*
 * Sends the user to customer support: `initView` shows a bottom sheet offering an online option
 * and a phone option. The phone option opens a dialog that dials the stored hotline. The online
 * option runs `CallLineService`, which reads a saved mode flag and opens either the Unicorn SDK
 * chat (via `CallOnLineService`) or the KF5 chat, or sends a logged-out user to the login screen.
 * For Unicorn, `options` and `configSdkEvent` build the SDK settings and the event handlers. The
 * permission handler uses the `hasPermission` and `putSPPermission` preference flags to decide
 * whether to show an explanation popup before asking for runtime permissions.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.YiChuangCloudServiceUtils;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.popup.PermissionPopup;
import com.raltelin.qianheshengyun.app.module.leavemsg.LeaveTextMsgShowActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.person.cilentservice.GoodsOrOderGoodsData;
import com.raltelin.qianheshengyun.app.module.person.cilentservice.QiYuClientServiceActivity;
import com.raltelin.qianheshengyun.app.module.person.utils.OnlineServiceNoDialog;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.lxj.xpopup.XPopup;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *
 * @description 拨打电话等方法
 * 
 */
public class PhoneUtils{
	public PhoneUtils(){}
	/**
	 * Static, so one listener is shared by every sheet; it is called before `CallLineService` when
	 * the online option is tapped.
	 */
	public static OnClickOnlineButton onClickOnlineButton;
	//跳转商品详情(orders表示订单详情)
	public static final String FROM_GOODS="goods";
	/**
	 * `getProductDetail` checks only `FROM_GOODS`; `FROM_ORDERS` and any other non-empty value
	 * take the order branch.
	 */
	public static final String FROM_ORDERS="orders";

	//拨打电话窗口
	/**
	 * 拨打服务热线电话
	 */
	public static void showCallTELDialog(final Context context){
		
		final JYDialog jyDialog=new JYDialog(context, null,true);
		final String customserverphone = MyPreferences.getServiceTel(context);
		jyDialog.setTitle(customserverphone);
		jyDialog.setContentAble(false);
		// Title and content are set first, but with no stored number the method returns before
		// `show()`, so no dialog appears at all.
		if(TextUtils.isEmpty(customserverphone)){
			return;
		}
		jyDialog.setShowCancle(true)
				.setOkText("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button labelled "取消" only records its event and closes the dialog.
				RecordAgent.onEvent(context,"1579");
				jyDialog.dismiss();
			}
		})
				.setCancelText("呼叫", v -> {

					// The button labelled "呼叫" records its event, then dials; the dialog is
					// dismissed whether or not the launch throws.
					RecordAgent.onEvent(context,"1580");
					if (!TextUtils.isEmpty(customserverphone)) {
						try {
							String uri = "tel:" + customserverphone;
							// `ACTION_DIAL` opens the dialer with the number filled in rather than
							// placing the call. It is routed through `IntentBus` with the
							// fragment's class name as the source, and any exception becomes a
							// toast.
							Intent intents = new Intent("android.intent.action.DIAL", Uri.parse(uri));
							DalsazaIntent dalsazaIntents = new DalsazaIntent(
									UserCenterFragment.class.getName(), intents, null);
							IntentBus.getInstance().startActivity(context, dalsazaIntents);
						} catch (Exception e) {
							ToastUtils.showToast(context,
									context.getResources().getString(R.string.permission_nocall));
						}
					}
					jyDialog.dismiss();
				}).show();
	}
	/**
	 * Although this is an instance method, it writes the static field, so calling it on any
	 * instance replaces the listener for all sheets.
	 */
	public void setOnClickOnlineButton(OnClickOnlineButton onClickOnlineButton) {
		this.onClickOnlineButton = onClickOnlineButton;
	}
	/**
	 * 客服选择弹窗（在线客服、电话客服）
	 */

	public static void initView(Context context,boolean online,boolean phone,String from,GoodsOrOderGoodsData data) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		// The dialog is already showing when the labels and click listeners below are applied;
		// views inflated into it update in place.
		final Dialog dialog = showSheet(context,layout);
		// A minimum width larger than any screen makes the sheet's layout stretch across the whole
		// dialog window.
		layout.setMinimumWidth(10000);
		TextView zxTv=(TextView)layout.findViewById(R.id.content);
		TextView dhTv=(TextView)layout.findViewById(R.id.dialog_cancel);

		//修改字体颜色、大小、加粗
		zxTv.setTextColor(context.getResources().getColor(R.color.text_color_333333));
		dhTv.setTextColor(context.getResources().getColor(R.color.text_color_333333));
		zxTv.setTextAppearance(context,0);
		dhTv.setTextAppearance(context,0);

		// Each option gets its label only when its flag is true; otherwise the view is passed to
		// `ViewUtil.setViewVisibility` with 0 and keeps its layout text.
		if (online){
			zxTv.setText("在线客服");
		}else {
			ViewUtil.setViewVisibility(0, zxTv);
		}
		if (phone){
			dhTv.setText("电话客服");
		}else {
			ViewUtil.setViewVisibility(0, dhTv);
		}
		zxTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared listener, when set, is told about the tap before the service screen
				// is opened; the sheet is closed after the event is recorded.
				if (onClickOnlineButton!=null){
					onClickOnlineButton.clickOnline();
				}

				CallLineService(context,from,data);
				RecordAgent.onEvent(context,"1884");
				dialog.dismiss();
			}
		});
		dhTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils.showCallTELDialog(context);
				RecordAgent.onEvent(context,"1885");
				dialog.dismiss();
			}
		});
	}

	/**
	 * Builds the sheet dialog, pins it to the bottom of the screen, makes it cancelable by an
	 * outside tap, shows it, and returns it so the caller can dismiss it from the click handlers.
	 */
	private static Dialog showSheet(Context context,View layout){
		Dialog dialog = new Dialog(context,R.style.ActionSheet);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		//设置窗体位于底部
		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		// Pushes the edited layout params back to the window so the bottom gravity and offsets
		// take effect.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}


	public static void CallLineService(Context context,String from, GoodsOrOderGoodsData data){
		// The saved mode chooses the chat backend: "1" means Unicorn, and any other non-empty
		// value means KF5.
		String onlineCustomerService =(String)SPUtil.get("onlineCustomerService","");
		// With no saved mode, a tap on the online option does nothing.
		if (!TextUtils.isEmpty(onlineCustomerService)){
			if ("1".equals(onlineCustomerService)){
				CallOnLineService(context,from,data);
			}else{
				if (LoginUtils.isLoginIn(context.getApplicationContext())) {
					// The casts here and in the login branch require `context` to be an
					// `Activity`; any other `Context` throws `ClassCastException`.
					YiChuangCloudServiceUtils.initKF5SDK((Activity) context,new YiChuangCloudServiceUtils.loginCustomServiceInter(){
						@Override
						public void success() {
							context.startActivity(new Intent(context, KF5ChatActivity.class));
						}

						@Override
						public void fails() {
							// `initKF5SDK` reports back through this callback: success opens the
							// KF5 chat screen, failure shows a service error toast.
							ToastUtils.showToast(context,context.getString(R.string.service_exception));
						}
					});

				} else {
					// Logged-out users are sent to login with request code 1002 and the
					// "OnLineKeFu" source tag, the same as in `CallOnLineService`.
					Intent loginIntent = new Intent(context, LoginNativeActivity.class);
					loginIntent.putExtra("from", "OnLineKeFu");

					DalsazaIntent dalsazaIntent = new DalsazaIntent(
							context.getClass().getName(),
							loginIntent, null);
					IntentBus.getInstance().startActivityForResult(
							(Activity) context, dalsazaIntent, 1002);
				}
			}
		}

	}

	public static void CallOnLineService(Context context, String from, GoodsOrOderGoodsData data){


		// Login is checked again here because this method can also be called directly, not only
		// through `CallLineService`.
		if (LoginUtils.isLoginIn(context.getApplicationContext())) {
			ConsultSource source = new ConsultSource("https:www.shop.example", "示例商城客服", "android");

			// A product or order card is attached only when both a source and data are supplied;
			// otherwise the chat opens without one.
			if (!TextUtils.isEmpty(from) && data!=null){
				source.productDetail = getProductDetail(from,data);
				LogUtils.e("productDetail",source.productDetail.toString());
			}


			Login loginMsg = MyPreferences.getLoginMsg(context);
			YSFUserInfo userInfo = new YSFUserInfo();
			// The member code becomes the SDK user id, so the same login maps to the same chat
			// identity.
			userInfo.userId = loginMsg.getMem_code();

			// Only the phone number and avatar are filled in; the other fields are sent as empty
			// strings, or as null for the recent-order slot.
			userInfo.data = userInfoData("",loginMsg.getUser_phone(),"","","",null,loginMsg.userheadphoto).toJSONString();

			// The upload is asynchronous and its callback only logs on success, so the service
			// screen below opens without waiting for it.
			Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void param) {
					LogUtils.e("网易七鱼","设置信息成功");
				}

				@Override
				public void onFailed(int code) {

				}

				@Override
				public void onException(Throwable exception) {

				}
			});
			// Options are rebuilt on every open, so the avatar and handlers reflect the current
			// login.
			Unicorn.updateOptions(options(context));


			Unicorn.openServiceActivity(context,"示例商城客服",source);
		}else {
			Intent loginIntent = new Intent(context, LoginNativeActivity.class);
			loginIntent.putExtra("from", "OnLineKeFu");

			DalsazaIntent dalsazaIntent = new DalsazaIntent(
					context.getClass().getName(),
					loginIntent, null);
			IntentBus.getInstance().startActivityForResult(
					(Activity) context, dalsazaIntent, 1002);
		}
	}


	/**
	 * Maps a permission string to a stored flag. The combined key matches only the exact
	 * "CAMERA,RECORD_AUDIO" order produced by `onEvent` and reuses the camera flag; any other
	 * combination or order falls to the default and returns `false`.
	 */
	private static boolean hasPermission(String permission) {
		boolean isHasPermission = false;
		switch (permission) {
			case Manifest.permission.RECORD_AUDIO:
				isHasPermission = SPUtil.getBoolean("isGetRecordAudioPermissions", false);
				break;
			case Manifest.permission.CAMERA:
				isHasPermission = SPUtil.getBoolean("isGetCameraPermissions", false);
				break;
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				isHasPermission = SPUtil.getBoolean("isGetReadWritePermissions", false);
				break;
			case Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO:
				isHasPermission = SPUtil.getBoolean("isGetCameraPermissions", false);
				break;
			default:
				break;
		}
		return isHasPermission;
	}

	/**
	 * Mirrors `hasPermission` key for key, so a request recorded here is found there on the next
	 * request.
	 */
	private static void putSPPermission(String permission) {
		switch (permission) {
			case Manifest.permission.RECORD_AUDIO:
				SPUtil.put("isGetRecordAudioPermissions", true);
				break;
			case Manifest.permission.CAMERA:
				SPUtil.put("isGetCameraPermissions", true);
				break;
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				SPUtil.put("isGetReadWritePermissions", true);
				break;
			case Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO:
				SPUtil.put("isGetCameraPermissions", true);
				break;
			default:
				break;
		}
	}

	private static void obtainPermission(Context context, RequestPermissionEventEntry requestPermissionEventEntry, EventCallback<RequestPermissionEventEntry> eventCallback, String tmpPermission) {
		RxPermissions rxPermissions = new RxPermissions((Activity) context);
		// Splitting on "," undoes the join in onEvent. RxPermissions emits one combined result
		// for all entries, so the callback is called once per request.
		rxPermissions.request(tmpPermission.split(","))
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean granted) throws Exception {
						// The flag is stored before `granted` is checked, so it records that the
						// request was made, not that it was allowed; after the first attempt,
						// later requests skip the explanation popup.
						putSPPermission(tmpPermission);
						if (granted) {
							// 用户已经同意该权限
							eventCallback.onProcessEventSuccess(requestPermissionEventEntry);
						} else {
							// 用户拒绝该权限
							eventCallback.onInterceptEvent();
						}
					}
				});
	}

	/**
	 * 配置参数
	 */
	private static YSFOptions options(Context context) {

		YSFOptions options = new YSFOptions();
		options.statusBarNotificationConfig = new StatusBarNotificationConfig();
		options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.launcher;
		options.statusBarNotificationConfig.customTitleWhenTeamNameEmpty = "示例商城客服";
		UICustomization customization = new UICustomization();

		Login loginMsg = MyPreferences.getLoginMsg(context);
		if (loginMsg!=null){
			// The user's own photo is preferred; the bundled default image is used only when it is
			// empty.
			String mHeadPortraitPath = loginMsg.userheadphoto;
			if (!TextUtils.isEmpty(mHeadPortraitPath)) {
				customization.rightAvatar = mHeadPortraitPath;
			}else{
				try {

					//获取res文件夹下的资源方法,将资源文件还原成可直接获取的路径
					String defaultHeadPhoto =  "android.resource" + "://" +
							context.getPackageName() + "/2131232431";

					LogUtils.e("defaultHeadPhoto",defaultHeadPhoto);

					customization.rightAvatar = defaultHeadPhoto;
				}catch (Exception e){
					LogUtils.e("qqq",e.getMessage().toString());
				}
			}
		}

		customization.titleCenter=true;
		options.uiCustomization = customization;
		options.statusBarNotificationConfig.notificationEntrance = QiYuClientServiceActivity.class;
		options.onMessageItemClickListener = new OnMessageItemClickListener(){
			@Override
			public void onURLClicked(Context context, String url) {
				LogUtils.e("OnMessageItemClickListener", url);

				if (!TextUtils.isEmpty(url)){
					// Links carrying the "goodsMsg---" marker are only logged, split by whether
					// they contain "productCode="; every other non-empty link opens in the in-app
					// web view.
					if (url.contains("goodsMsg---")){
						if (url.contains("productCode=")){
							LogUtils.e("商品详情","开启商品详情");
						}else {
							LogUtils.e("商品详情","开启订单详情");
						}
					}else {
						Intent intents = new Intent(context, NormalWebViewActivity.class);
						// `FLAG_ACTIVITY_NEW_TASK` lets the start succeed even when the SDK passes
						// a context that is not an `Activity`.
						intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intents.putExtra("url", url);
						context.startActivity(intents);
					}
				}

			}
		};
		options.sdkEvents = configSdkEvent(context);
		return options;
	}

	/**
	 * 七鱼SDK传入事件
	 */
	private static SDKEvents configSdkEvent(Context context) {
		SDKEvents events = new SDKEvents();
		// Only event types 1, 0 and 5 get handlers from this app; every other type gets `null`.
		events.eventProcessFactory = new EventProcessFactory() {
			@Override
			public UnicornEventBase eventOf(int eventType) {
				// 连接结果
				if (eventType == 1) {
					return new ConnectionResultEvent();
				}
				// 请求客服
				if (eventType == 0) {
					return new RequestStaffEvent();
				}
				// 请求权限
				if (eventType == 5) {
					// A new handler is created per event, each holding the context captured when
					// the options were built.
					return new DemoRequestPermissionEvent(context);

				}

				return null;
			}
		};
		return events;
	}


	/**
	 * 网易七鱼执行的事件
	 */
	public static class ConnectionResultEvent implements UnicornEventBase<ConnectionStaffResultEntry> {

		@Override
		public void onEvent(ConnectionStaffResultEntry connectionResultEntry, final Context context, EventCallback<ConnectionStaffResultEntry> eventCallback) {
			int code = connectionResultEntry.getCode();
			// 连接状态，如接入客服、接入机器人、排队、无客服等

			if (201==(code)){
				final OnlineServiceNoDialog onlineServiceNoDialog = new OnlineServiceNoDialog(context);
				onlineServiceNoDialog.show();
				onlineServiceNoDialog.setOnClickUnbind(new OnlineServiceNoDialog.OnClickListener(){
					@Override
					public void clickLeave() {

						Intent intent = new Intent(context, LeaveTextMsgShowActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						onlineServiceNoDialog.dismiss();
					}

					@Override
					public void clickOk() {

					}
				});
				WindowManager.LayoutParams layoutParams = onlineServiceNoDialog.getWindow().getAttributes();
				//设置宽度
				layoutParams.width  = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context,40.0F);
				onlineServiceNoDialog.getWindow().setAttributes(layoutParams);
				//设置dialog背景透明
				onlineServiceNoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			}
		}
	}

	/**
	 * 网易七鱼执行的事件
	 */
	public static class RequestStaffEvent implements UnicornEventBase<RequestStaffEntry> {

		@Override
		public void onEvent(RequestStaffEntry connectionResultEntry, final Context context, EventCallback<RequestStaffEntry> eventCallback) {
			// With a null context the callback is never called; otherwise the entry is passed back
			// unchanged.
			if (context != null ) {
				eventCallback.onProcessEventSuccess(connectionResultEntry);
			}
		}
	}


	public static class DemoRequestPermissionEvent implements UnicornEventBase<RequestPermissionEventEntry> {

		private Context mApplicationContext;
		// 应用权限与对权限的描述Map
		private Map<String, String> h5MessageHandlerMap = new HashMap<>();

		/**
		 * 初始化相关的权限及描述
		 */
		public DemoRequestPermissionEvent(Context context) {
			mApplicationContext = context;
			// Both storage permissions map to the same label, so the sets below count storage
			// once.
			h5MessageHandlerMap.put(Manifest.permission.RECORD_AUDIO, "麦克风");
			h5MessageHandlerMap.put(Manifest.permission.CAMERA, "摄像头");
			h5MessageHandlerMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
			h5MessageHandlerMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
			h5MessageHandlerMap.put("android.permission.POST_NOTIFICATIONS", "通知栏权限");
		}

		@Override
		public void onEvent(RequestPermissionEventEntry requestPermissionEventEntry, final Context context, final EventCallback<RequestPermissionEventEntry> eventCallback) {
			// 点击某个权限后，获取到权限列表
			final StringBuilder tmpPermission = new StringBuilder();
			// Joins the non-empty permissions with commas; for example, [CAMERA, RECORD_AUDIO]
			// gives "android.permission.CAMERA,android.permission.RECORD_AUDIO".
			for (int i = 0; i < requestPermissionEventEntry.getPermissionList().size(); i++) {
				if (!TextUtils.isEmpty(requestPermissionEventEntry.getPermissionList().get(i))) {
					tmpPermission.append(requestPermissionEventEntry.getPermissionList().get(i)).append(",");
				}
			}

			// An empty list leaves an empty string, which `hasPermission` treats as never
			// requested, so the popup path is taken.
			if (tmpPermission.length() > 0) {
				tmpPermission.deleteCharAt(tmpPermission.length() - 1);//删除逗号
			}

			// On the first request the explanation popup appears and the system prompt waits for
			// its button; once the flag is stored, the system prompt is requested directly.
			if (!hasPermission(tmpPermission.toString())) {
				// 弹出权限描述的弹窗
				PermissionPopup permissionPopup = new PermissionPopup(context, transToPermissionStr(requestPermissionEventEntry.getPermissionList()),
						transToPermissionDescribe(requestPermissionEventEntry.getPermissionList()), "我知道了");
				// 弹出我的弹窗
				new XPopup.Builder(context).dismissOnTouchOutside(false)
						.asCustom(permissionPopup.setOnClickListener(new PermissionPopup.TargetClickListener() {
							@Override
							public void onTargetClickListener() {
								obtainPermission(context, requestPermissionEventEntry, eventCallback, tmpPermission.toString());
							}
						}))
						.show();
			} else {
				obtainPermission(context, requestPermissionEventEntry, eventCallback, tmpPermission.toString());
			}

		}

		/**
		 * 把入参的权限列表，替换成提示词
		 *
		 * @param permissionList 入参的权限列表
		 * @return 提示词
		 */
		private String transToPermissionStr(List<String> permissionList) {
			if (permissionList == null || permissionList.size() == 0) {
				return "";
			}

			// The `HashSet` removes duplicate labels, but its iteration order is not fixed, so the
			// label order in the result can vary.
			HashSet<String> findPermission = new HashSet<>();
			for (int i = 0; i < permissionList.size(); i++) {
				// 判断有没有包含在权限描述Map里面，包括了则添加
				if (!TextUtils.isEmpty(h5MessageHandlerMap.get(permissionList.get(i)))) {
					findPermission.add(h5MessageHandlerMap.get(permissionList.get(i)));
				}
			}

			if (findPermission.isEmpty()) {
				return "";
			}

			StringBuilder sb = new StringBuilder();
			for (String permission : findPermission) {
				sb.append(permission).append("、");
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);//删除顿号
			}

			// For example, a list with CAMERA and RECORD_AUDIO gives "示例商城需要申请摄像头、麦克风权限", with the
			// two labels in either order.
			return "示例商城需要申请" + sb.toString() + "权限";
		}
		/**
		 * 把权限拼接成提示信息
		 *
		 * @param permissionList 缺少的权限列表
		 * @return 提示词
		 */
		private String transToPermissionDescribe(List<String> permissionList) {
			if (permissionList == null || permissionList.size() == 0) {
				return "";
			}

			HashSet<String> findPermission = new HashSet<>();
			for (int i = 0; i < permissionList.size(); i++) {
				// 判断有没有包含在权限描述Map里面，包括了则添加
				if (!TextUtils.isEmpty(h5MessageHandlerMap.get(permissionList.get(i)))) {
					findPermission.add(h5MessageHandlerMap.get(permissionList.get(i)));
				}
			}

			if (findPermission.isEmpty()) {
				return "";
			}

			StringBuilder sb = new StringBuilder();
			for (String permission : findPermission) {
					sb.append(permission).append("、");
			}

			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1); // 删除顿号
			}

			String permissionsString = sb.toString();
			// The match is on the exact joined text. The combined sentence appears only when the
			// set yields microphone before camera; any unmatched text, including other
			// combinations, returns an empty description.
			switch (permissionsString) {
				case "麦克风":
					return "为保证您正常使用此功能，需要回去您的麦克风使用权，请允许。拒绝或取消不影响使用其他服务";
				case "摄像头":
					return "示例商城需申请摄像头权限，以便您能正常拍照或视频以及预览功能。拒绝或取消授权不影响使用其他服务";
				case "存储":
					return "示例商城需申请文件存储权限。以便您可以正常使用相册功能。拒绝或取消授权不影响使用其他服务";
				case "麦克风、摄像头":
					return "示例商城需申请摄像头和麦克风权限，以便您能正常拍照或视频以及预览功能。拒绝或取消授权不影响使用其他服务";
				default:
					return "";
			}
		}

	}


	public interface OnClickOnlineButton{
		void clickOnline();
	}

	/**
	 * Optional keys are added only when meaningful: `hidden` when `true`, `index` when
	 * non-negative, and `label` or `href` when non-empty. Passing -1 and nulls yields a bare
	 * key/value item.
	 */
	private static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
		JSONObject item = new JSONObject();
		item.put("key", key);
		item.put("value", value);
		if (hidden) {
			item.put("hidden", true);
		}
		if (index >= 0) {
			item.put("index", index);
		}
		if (!TextUtils.isEmpty(label)) {
			item.put("label", label);
		}
		if (!TextUtils.isEmpty(href)) {
			item.put("href", href);
		}
		return item;
	}

	/**
		 * 用户信息
		 */
		private static JSONArray userInfoData(String real_name_value, String mobile_phone_value, String email_value,
												   String real_name_auth_laber_value, String bound_bank_card_label_value,
												   String recent_order_label_value,
												   String avatar_value) {
			// Seven items in a fixed order; only the three labelled rows carry display indexes 0,
			// 1 and 2.
			JSONArray staticInfo = new JSONArray();

			staticInfo.add(userInfoDataItem("real_name", real_name_value, false, -1, null, null));
			staticInfo.add(userInfoDataItem("mobile_phone", mobile_phone_value, false, -1, null, null));
			staticInfo.add(userInfoDataItem("email", email_value, false, -1, null, null));
			staticInfo.add(userInfoDataItem("real_name_auth", real_name_auth_laber_value, false, 0, "实名认证", null));
			staticInfo.add(userInfoDataItem("bound_bank_card", bound_bank_card_label_value, false, 1, "绑定银行卡", null));
			staticInfo.add(userInfoDataItem("recent_order", recent_order_label_value, false, 2, "最近订单", null));
			staticInfo.add(userInfoDataItem("avatar", avatar_value, false, -1, null, null));


		return staticInfo;
	}

	/**
	 * 商品信息
	 */
	private static ProductDetail getProductDetail(String from,GoodsOrOderGoodsData data) {
		ProductDetail.Tag tag = new ProductDetail.Tag();
		String url="";
		String note="";
		// Both the link and the note carry the goods id for goods and the order id otherwise;
		// either may be empty, as the inline remark notes.
		if (FROM_GOODS.equals(from)){
			url=data.goodsId;
			note=data.goodsId;
		}else {
			url=data.orderId;
			note=data.orderId;
		}
		ArrayList<ProductDetail.Tag> list = new ArrayList<>();
		list.add(tag);
		// The description prefixes the price with the "¥" sign (for example, price 59.9 becomes
		// "¥59.9"). One empty tag is attached, and the card is set to always be sent.
		ProductDetail productDetail = new ProductDetail.Builder()
				.setTitle(data.productName)
				.setDesc("\u00A5"+data.price)
				.setPicture(data.productPic)
				.setUrl(url)/*url可能为空*/
				.setNote(note)
				.setAlwaysSend(true)
				.setShow(1)
				.setTags(list)
				.build();

		return productDetail;
	}


}
