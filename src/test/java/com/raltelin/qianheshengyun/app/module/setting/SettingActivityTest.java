package com.raltelin.qianheshengyun.app.module.setting;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;
import com.raltelin.qianheshengyun.app.module.person.AccountActivityTest;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.TestRoutes;

import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the user centre's gear: logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	@Test
	public void logOutAfterConfirmingShowsTheLoggedOutUserCentre() throws InterruptedException {
		LoginNativeActivityTest.logIn("13800000051");
		HomeActivity home = UserCenterFragmentTest.openMe();
		SettingActivity settings = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.iv_setting_button), SettingActivity.class);
		settings.findViewById(R.id.btn_exitLogin).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.jy_dialog_cancel).performClick();
		waitFor(() -> !LoginUtils.isLoginIn(settings));
		// the screen polls every 100 ms until the cart has no request under way, then clears it and closes
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return settings.isFinishing();
		});

		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		again.findViewById(R.id.bottom_usercenter_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> find(again.getWindow().getDecorView(), R.id.rl_nologin) != null);
		assertNull(find(again.getWindow().getDecorView(), R.id.rl_islogin));
		assertFalse(LoginUtils.isLoginIn(again));
	}
}
