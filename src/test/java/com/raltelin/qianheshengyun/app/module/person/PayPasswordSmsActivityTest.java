package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.TestRoutes;

/** Setting the pay password: the SMS code is checked, then the password is typed twice. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordSmsActivityTest {

    private static final String PHONE = "13800000031";

    @Test
    public void smsCheckThenTwoEqualPasswordsSetThePayPassword() throws InterruptedException {
        TestRoutes.reset();
        LoginNativeActivityTest.logIn(PHONE);
        String loginCode = TestRoutes.smsCode(PHONE);

        PayPasswordSmsActivity sms = Robolectric.buildActivity(PayPasswordSmsActivity.class).setup().get();
        sms.findViewById(R.id.tv_getSms).performClick();
        waitFor(() -> !String.valueOf(TestRoutes.smsCode(PHONE)).equals(String.valueOf(loginCode)));
        type(sms, R.id.et_sms, TestRoutes.smsCode(PHONE));
        sms.findViewById(R.id.tv_next).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(sms).getNextStartedActivity()) != null);
        assertEquals(ChangePayPwdActivity.class.getName(), next[0].getComponent().getClassName());

        ChangePayPwdActivity change = Robolectric.buildActivity(ChangePayPwdActivity.class, next[0]).setup().get();
        type(change, R.id.et_payPwd, "123456");
        type(change, R.id.et_surePwd, "654321");
        change.findViewById(R.id.tv_sure).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", latestToast());

        type(change, R.id.et_surePwd, "123456");
        change.findViewById(R.id.tv_sure).performClick();
        Intent[] done = new Intent[1];
        waitFor(() -> (done[0] = shadowOf(change).getNextStartedActivity()) != null);
        assertEquals(ChangePayPwdSuccessActivity.class.getName(), done[0].getComponent().getClassName());
    }
}
