/*
 * Binds the stored user to the live-video service. postBindRequest posts the stored user id as the
 * mobile field to tls/bind.htm. On a result code of 1, it stores the returned identity type,
 * signature, member code and nick name as an AvLogin in MyPreferences. The listener is built first
 * and keeps the given context, which it uses both for logging and for saving the result.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.AvLogin;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.entity.requestentity.AvUserInfoResquestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AvUserInfoResultEntity;

public class AvBindUtil {

    public static final String TAG = AvBindUtil.class.getSimpleName();

    /**
     *  发送绑定请求，成功后保存直播登录信息
     */
    public static void postBindRequest(Context context) {

        //http请求监听
        RequestListener listener = new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                // The result is read and saved in the completion callback; the success callback
                // only defers to the base class.
                super.onHttpRequestComplete(url, httpContext);
                LogUtils.d(TAG, "url:" + url);
                LogUtils.d(TAG, "mem_code:" + MyPreferences.getLoginMsg(context).getMem_code());
                LogUtils.d(TAG, "getResponse:" + httpContext.getResponse());
                LogUtils.d(TAG, "getRequest:" + httpContext.getRequest());
                AvUserInfoResultEntity resultEntity = (AvUserInfoResultEntity) httpContext.getResponseObject();
                if (null != resultEntity) {
                    // Only code 1 saves; any other code, or a null parsed response, leaves the
                    // stored AvLogin unchanged.
                    if (resultEntity.getResultCode() == 1) {
                        AvLogin avLogin = new AvLogin();
                        avLogin.identityType = resultEntity.identityType;
                        avLogin.sig = resultEntity.sig;
                        avLogin.memberCode = resultEntity.memberCode;
                        avLogin.nickName = resultEntity.nickName;
                        MyPreferences.saveAvLogin(context, avLogin);
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
            }
        };

        // With an empty stored user id the method returns before building any request, so nothing
        // is posted.
        if(context!=null&&TextUtils.isEmpty(MyPreferences.getLoginMsg(context).getUserId())){
            return;
        }

        HttpHelper httpHelper = new HttpHelper(context);
        AvUserInfoResquestEntity resquestEntity = new AvUserInfoResquestEntity();
        // The request's mobile field takes the same stored user id checked in the guard above.
        resquestEntity.mobile = MyPreferences.getLoginMsg(context).getUserId();
        //加入统一request参数
        RequestParams params = JYHttpHandler.getRequest(context, resquestEntity, "tls/bind.htm");
        // The response is parsed into AvUserInfoResultEntity and handed to the listener above.
        httpHelper.doPost(ServiceConfig.SECOND_ERP_URL + "tls/bind.htm", params, AvUserInfoResultEntity.class, listener);
    }

}
