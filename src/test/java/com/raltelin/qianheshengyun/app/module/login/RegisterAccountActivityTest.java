package com.raltelin.qianheshengyun.app.module.login;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.TestRoutes;

/** Register and reset the password from the login screen's links, then log in with the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {

	/**
	 * A number used only by this class, separate from the login tests' phone.
	 */
	private static final String PHONE = "13800000021";

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	/** Taps a link of the login screen and opens the screen that LoginManager started. */
	static <T extends Activity> T openFromLogin(int link, Class<T> screen) {
		// Built without an intent; the tapped link makes LoginManager start the next screen.
		LoginNativeActivity login = Robolectric.buildActivity(LoginNativeActivity.class).setup().get();
		login.findViewById(link).performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		// The started class is checked before building, so a wrong link fails here.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	static void getCode(Activity a, int phoneField, int codeButton, String phone) throws InterruptedException {
		type(a, phoneField, phone);
		a.findViewById(codeButton).performClick();
		waitFor(() -> TestRoutes.smsCode(phone) != null);
	}

	/** Logs in by password on the login screen; true when the screen closed logged in. */
	static boolean passwordLogin(String phone, String password) throws InterruptedException {
		LoginNativeActivity login = Robolectric.buildActivity(LoginNativeActivity.class).setup().get();
		login.findViewById(R.id.tv_login_switch_mode).performClick();
		type(login, R.id.et_login_phone_number, phone);
		type(login, R.id.et_login_password, password);
		// Cleared so that a toast from an earlier screen does not end the wait below.
		ShadowToast.reset();
		login.findViewById(R.id.tv_login_button).performClick();
		// Stops on either outcome. True needs both the screen closing and a saved login, since a
		// failure leaves the screen open with a toast.
		waitFor(() -> login.isFinishing() || LoginNativeActivityTest.latestToast() != null);
		return login.isFinishing() && LoginUtils.isLoginIn(login);
	}

	@Test
	public void registerLogsInAndTheNewPasswordWorks() throws InterruptedException {
		RegisterAccountActivity register = openFromLogin(R.id.tv_login_register, RegisterAccountActivity.class);
		getCode(register, R.id.et_register_phone_number, R.id.tv_register_get_code, PHONE);
		type(register, R.id.et_register_code, TestRoutes.smsCode(PHONE));
		type(register, R.id.et_register_password, "abc12345");
		register.findViewById(R.id.tv_register_button).performClick();
		waitFor(() -> LoginUtils.isLoginIn(register));
		assertEquals(PHONE, LoginUtils.getLoginMsg(register).getUser_phone());

		// Logs out locally, so the password login starts as a guest.
		MyPreferences.cleanLogin(register);
		assertTrue(passwordLogin(PHONE, "abc12345"));
	}

	@Test
	public void resetPasswordNeedsTheRightCodeAndThenTheNewPasswordWorks() throws InterruptedException {
		// The account must exist before its password is reset; an SMS login to a fresh number
		// creates it.
		LoginNativeActivityTest.logIn(PHONE);
		MyPreferences.cleanLogin(RuntimeEnvironment.getApplication());
		ResetPasswordActivity reset = openFromLogin(R.id.tv_login_forget_password, ResetPasswordActivity.class);
		getCode(reset, R.id.et_reset_password_phone_number, R.id.tv_reset_get_code, PHONE);
		String code = TestRoutes.smsCode(PHONE);
		// A wrong code first, chosen as in the login tests, so it never equals the issued one.
		type(reset, R.id.et_reset_password_code, code.equals("000000") ? "111111" : "000000");
		type(reset, R.id.et_reset_password_new_pwd, "newpass88");
		reset.findViewById(R.id.tv_confirm_reset_password).performClick();
		waitFor(() -> "验证码错误".equals(LoginNativeActivityTest.latestToast()));
		assertFalse(reset.isFinishing());

		// The issued code still works after a wrong attempt on the same screen.
		type(reset, R.id.et_reset_password_code, code);
		reset.findViewById(R.id.tv_confirm_reset_password).performClick();
		waitFor(reset::isFinishing);
		// The old or a wrong password must fail before the new one is checked.
		assertFalse(passwordLogin(PHONE, "wrongpass1"));
		assertTrue(passwordLogin(PHONE, "newpass88"));
	}
}
