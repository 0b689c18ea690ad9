package com.raltelin.qianheshengyun.app.module;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtilsTest;
import com.raltelin.library.utils.MyPreferences;

import java.util.HashMap;
import java.util.Map;

import shopserver.TestRoutes;

/** Logs a member in on the stand-in server by SMS code and stores the login as the app does. */
public final class ShopLogin {

    /**
     * Only static helpers; not meant to be instantiated.
     */
    private ShopLogin() {
    }

    /**
     * Resets the server first, so each call gives a member with no earlier state.
     */
    public static void login(Context context, String phone) {
        TestRoutes.reset();
        Map<String, String> input = new HashMap<>();
        input.put("loginName", phone);
        // The code has to be requested first; smsCode then reads back the one issued for this
        // phone.
        call(context, ServiceConfig.GET_CODE, input, BaseResponse.class);
        input.put("smsCode", TestRoutes.smsCode(phone));
        LoginUtilsTest.LoginAnswer answer = call(context, ServiceConfig.REGISTER_OR_PHONELOGIN, input,
                LoginUtilsTest.LoginAnswer.class);
        Login login = new Login();
        login.setUser_phone(phone);
        login.setUser_token(answer.accessToken);
        // Only the phone and token are stored; TestMember.login also stores the member code.
        MyPreferences.saveLoginMsg(context, login);
    }

    /**
     * Posts one login-server method, runs the main looper until the answer arrives, and fails the
     * test unless it succeeded.
     */
    private static <T> T call(Context context, String target, Map<String, String> input, Class<T> answer) {
        RecordingListener listener = new RecordingListener();
        new HttpHelper(context).doPost(ServiceConfig.LOGIN_URL,
                JYHttpHandler.getNativeRequest(context, input, target), answer, listener);
        MainLooper.runUntil(listener::done);
        assertTrue(listener.calls.toString(), listener.calls.contains("success"));
        // Throws ClassCastException if the answer is not of the requested type.
        return answer.cast(listener.context.getResponseObject());
    }
}
