/*
 * Drives the pay-password setup end to end on Robolectric against the test shop server: log in,
 * open the "me" tab, tap through to the account screen and the SMS check, then set a six-digit
 * password. The two static helpers, tapAndOpen and open, are also used by the other screen tests
 * to follow a tap to the activity it started.
 */
package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import shopserver.TestRoutes;

/** The account screen, opened from the user centre's header: setting the pay password. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	/**
	 * Used both to log in and to read back the SMS code that the test server recorded for this
	 * number.
	 */
	private static final String PHONE = "13800000041";

	@Before
	public void setUp() {
		// Runs before each test so that codes and account state from earlier tests do not carry
		// over.
		TestRoutes.reset();
	}

	/** Taps the view and opens the screen it started, checking which one it is. */
	public static <T extends Activity> T tapAndOpen(Activity from, android.view.View view, Class<T> screen) {
		// the screen bus drops a repeat of its last start within a second (FastDoubleClickUtil); the last may be an earlier test's
		ReflectionHelpers.setStaticField(FastDoubleClickUtil.class, "lastLongClickTime", 0L);
		// The start is posted to the main looper, so the looper must be idled before the started
		// intent can be read.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return open(from, screen);
	}

	/** Opens the screen that the activity started last, checking which one it is. */
	public static <T extends Activity> T open(Activity from, Class<T> screen) {
		// This call removes the intent from the queue, so two calls in a row see two different
		// starts; if nothing was started, started is null and the next line fails.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The screen is built from the real started intent so that its extras reach it; setup
		// takes it through create, start and resume.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void smsCheckThenSixDigitsTwiceSetsThePayPassword() throws InterruptedException {
		LoginNativeActivityTest.logIn(PHONE);
		HomeActivity home = UserCenterFragmentTest.openMe();
		AccountActivity account = tapAndOpen(home, UserCenterFragmentTest.find(home.getWindow().getDecorView(), R.id.rl_islogin), AccountActivity.class);
		PayPasswordSmsActivity sms = tapAndOpen(account, account.findViewById(R.id.tv_pay_pwd), PayPasswordSmsActivity.class);
		sms.findViewById(R.id.tv_getSms).performClick();
		// The code exists only once the server has answered the SMS request, so the test polls for
		// it rather than reading it at once.
		waitFor(() -> TestRoutes.smsCode(PHONE) != null);
		type(sms, R.id.et_sms, TestRoutes.smsCode(PHONE));
		sms.findViewById(R.id.tv_next).performClick();
		waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
		ChangePayPwdActivity change = open(sms, ChangePayPwdActivity.class);

		// The two entries differ only in their last digit, which forces the mismatch branch.
		type(change, R.id.et_payPwd, "135790");
		type(change, R.id.et_surePwd, "135791");
		change.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "两次输入的密码不一致，请重新输入".equals(latestToast()));
		// After a mismatch the screen must stay where it is and start nothing.
		assertNull(shadowOf(change).peekNextStartedActivity());

		// Only the confirmation is retyped; the first entry keeps 135790 from above.
		type(change, R.id.et_surePwd, "135790");
		change.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals(ChangePayPwdSuccessActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}
}
