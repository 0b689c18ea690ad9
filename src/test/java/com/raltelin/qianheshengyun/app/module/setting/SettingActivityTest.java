package com.raltelin.qianheshengyun.app.module.setting;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;
import com.raltelin.qianheshengyun.app.module.person.AccountActivityTest;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.TestRoutes;

import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the user centre's gear: logging out, about, privacy, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		// Each test starts from reset routes, so what one test sets does not reach the next.
		TestRoutes.reset();
	}

	@Test
	public void logOutAfterConfirmingShowsTheLoggedOutUserCentre() throws InterruptedException {
		LoginNativeActivityTest.logIn("13800000051");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		// Opens the user centre tab.
		home.findViewById(R.id.bottom_usercenter_layout).performClick();
		// The phone number is shown only in the logged-in header.
		waitFor(() -> UserCenterFragmentTest.shown(home, R.id.tv_userPhone) != null);
		SettingActivity settings = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.iv_setting_button), SettingActivity.class);
		settings.findViewById(R.id.btn_exitLogin).performClick();
		// jy_dialog_cancel is the confirm button of this dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.jy_dialog_cancel).performClick();
		waitFor(() -> !LoginUtils.isLoginIn(settings));
		// the screen polls every 100 ms until the cart has no request under way, then clears it and closes
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return settings.isFinishing();
		});

		// back on the user centre it was opened from: the logged-out header, no user any more
		controller.pause().resume();
		// Runs the work the resume posted before the header is checked.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> find(home.getWindow().getDecorView(), R.id.rl_nologin) != null);
		// The logged-in header is gone, not just hidden behind the logged-out one.
		assertNull(find(home.getWindow().getDecorView(), R.id.rl_islogin));
		assertNull(UserCenterFragmentTest.shown(home, R.id.tv_userPhone));
		assertFalse(LoginUtils.isLoginIn(home));
	}

	@Test
	public void aboutPrivacySwitchAndClearCache() throws Exception {
		LoginNativeActivityTest.logIn("13700008021");
		HomeActivity home = UserCenterFragmentTest.openMe();
		File cached = new File(home.getCacheDir(), "picture.bin");
		// 200 × 1024 = 204,800 bytes, so the cache size shown before clearing is not "0MB".
		Files.write(cached.toPath(), new byte[200 * 1024]);
		SettingActivity settings = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.iv_setting_button), SettingActivity.class);

		AboutUsActivity about = AccountActivityTest.tapAndOpen(settings, settings.findViewById(R.id.rl_aboutus), AboutUsActivity.class);
		String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
		// For example "V 1.2.3 For Android". The version is the message if it fails.
		assertTrue(version, version.matches("V \\d+\\.\\d+\\.\\d+ For Android"));
		about.findViewById(R.id.ll_secret).performClick();
		// Lets the click's posted work start the protocol page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ServiceConfig.SECRET_PROTOCOL, shadowOf(about).getNextStartedActivity().getStringExtra("url"));

		// privacy → recommendation switch: off is kept when the page opens again
		PrivacyActivity privacy = AccountActivityTest.tapAndOpen(settings, settings.findViewById(R.id.rl_yinsi), PrivacyActivity.class);
		RecommendationActivity switchPage = AccountActivityTest.tapAndOpen(privacy, privacy.findViewById(R.id.rl_tuijian),
				RecommendationActivity.class);
		switchPage.findViewById(R.id.iv_on).performClick();
		// A new page, built without an intent, shows the stored switch state.
		RecommendationActivity reopened = Robolectric.buildActivity(RecommendationActivity.class).setup().get();
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_off).getVisibility());
		assertEquals(View.GONE, reopened.findViewById(R.id.iv_on).getVisibility());

		TextView size = settings.findViewById(R.id.tv_cache_size);
		assertNotEquals("0MB", size.getText().toString());
		settings.findViewById(R.id.rl_clearCache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.jy_dialog_cancel).performClick(); // 确定
		// The size label updates as soon as the dialog is confirmed, with no wait.
		assertEquals("0MB", size.getText().toString());
		assertFalse(cached.exists());
	}
}
