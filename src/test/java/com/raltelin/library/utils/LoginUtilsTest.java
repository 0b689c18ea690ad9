package com.raltelin.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.TestRoutes;

/**
 * The login state: a login by SMS code against the stand-in server gives a token; once stored in
 * MyPreferences the user counts as logged in and the token goes out with every request, and after
 * cleanLogin neither holds. An answer whose resultCode is not 1 is a refusal with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    /** The fields of the login answer the account screens read. */
    public static class LoginAnswer extends BaseResponse {
        public String accessToken;
        public String memberCode;
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fails the test unless the listener got success. A refusal by resultCode still arrives as
     * success and is returned for the caller to check.
     */
    private <T> T call(String target, Map<String, String> input, Class<T> answer) {
        RecordingListener listener = new RecordingListener();
        // Every call goes to LOGIN_URL, and target chooses the operation.
        new HttpHelper(context).doPost(ServiceConfig.LOGIN_URL,
                JYHttpHandler.getNativeRequest(context, input, target), answer, listener);
        MainLooper.runUntil(listener::done);
        assertTrue(listener.calls.toString(), listener.calls.contains("success"));
        return answer.cast(listener.context.getResponseObject());
    }

    @Test
    public void loginIsStoredSentAndCleared() {
        String phone = "13800000017";
        Map<String, String> input = new HashMap<>();
        input.put("loginName", phone);
        assertEquals(1, call(ServiceConfig.GET_CODE, input, BaseResponse.class).getResultCode());
        // GET_CODE has just made the code for this phone, and it is read back from the server's
        // record.
        input.put("smsCode", TestRoutes.smsCode(phone));
        LoginAnswer answer = call(ServiceConfig.REGISTER_OR_PHONELOGIN, input, LoginAnswer.class);
        assertEquals(1, answer.getResultCode());
        assertNotNull(answer.accessToken);

        // A token in the answer does not log the user in. Only saveLoginMsg does.
        assertFalse(LoginUtils.isLoginIn(context));
        Login login = new Login();
        login.setUser_phone(phone);
        login.setUser_token(answer.accessToken);
        MyPreferences.saveLoginMsg(context, login);

        assertTrue(LoginUtils.isLoginIn(context));
        // getRequest reads the stored token, so every request carries it once the user is logged
        // in.
        assertEquals(answer.accessToken, JYHttpHandler.getRequest(context, null, "any").api_token);
        // EXIT is sent while the token is still stored.
        assertEquals(1, call(ServiceConfig.EXIT, new HashMap<>(), BaseResponse.class).getResultCode());

        MyPreferences.cleanLogin(context);
        assertFalse(LoginUtils.isLoginIn(context));
        // After cleanLogin the token sent is the empty string, not null.
        assertEquals("", JYHttpHandler.getRequest(context, null, "any").api_token);
    }

    @Test
    public void answerWithoutSuccessCodeIsARefusal() {
        Map<String, String> input = new HashMap<>();
        // "12345" is not a valid phone number. The refusal comes as resultCode 0 with a message,
        // not as an HTTP failure, so call() still sees success.
        input.put("loginName", "12345");
        BaseResponse answer = call(ServiceConfig.GET_CODE, input, BaseResponse.class);

        assertEquals(0, answer.getResultCode());
        assertEquals("请输入正确的手机号", answer.getResultMessage());
    }
}
