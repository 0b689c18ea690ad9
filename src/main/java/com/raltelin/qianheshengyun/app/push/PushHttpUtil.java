package com.raltelin.qianheshengyun.app.push;

import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPKey;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.requestentity.PushBindRequestEntity;

/**
 * Tells the server which push channel reaches this device and user, after a push SDK has bound
 * and after each login or logout.
 */
public class PushHttpUtil {

	private static final String TAG = PushHttpUtil.class.getSimpleName();

	public static final String API_PUSH_BIND = "com_cmall_newscenter_api_ApiPushBind";

	public static void postBindRequest(Context context) {
		PushBindRequestEntity entity = new PushBindRequestEntity();
		entity.channelId = AppUtils.getConfigValue("channelId", context);
		// Empty when no token was stored; the bind is posted anyway.
		entity.token = SPUtil.getString(SPKey.XG_PUSH_MANAGER_TOKEN, "");
		// Both token fields carry the same value.
		entity.deviceToken = entity.token;
		// Login details are read only when logged in; after logout the bind carries an empty
		// phone.
		Login login = LoginUtils.isLoginIn(context) ? LoginUtils.getLoginMsg(context) : null;
		entity.userPhone = login == null ? "" : login.getUser_phone();
		// Both of these are fixed values on every bind.
		entity.noticeSwitch = 0;
		entity.deviceType = "1";
		entity.app_vision = AppUtils.getAppVersion(context);
		RequestParams params = JYHttpHandler.getRequest(context, entity, API_PUSH_BIND);
		new HttpHelper(context).doPost(ServiceConfig.ERP_URL + API_PUSH_BIND, params, BaseResponse.class,
				new RequestListener() {
					// Only failure is logged; a success response is not checked and nothing is
					// retried.
					@Override
					public void onHttpRequestFailed(String url, HttpContext<?> httpContext) {
						LogUtils.i(TAG, "push bind failed");
					}
				});
	}
}
