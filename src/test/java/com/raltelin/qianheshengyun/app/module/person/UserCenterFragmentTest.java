/*
 * Tests the "me" tab of the home screen: the logged-in user, the order counts, and the entries to
 * orders, points and the wallet. It also covers the login detour that is taken when logged out,
 * and the guide overlay. The helpers openMe, shown and find are shared with the other screen
 * tests. All of them search the live view tree depth first and skip hidden branches, so they see
 * only what is actually on screen.
 */
package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.huibi.HuiBiAccountActivity;
import com.raltelin.qianheshengyun.app.module.jifen.JiFenActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;
import com.raltelin.qianheshengyun.app.module.order.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.TestRoutes;

/** The "me" tab of the home screen: the user, the order counts, and the entries to points and wallet. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

	/**
	 * The masked form "138****0031" checked below comes from this number.
	 */
	private static final String PHONE = "13800000031";

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	/** Opens the home screen as the app does after its start and taps the "me" tab. */
	public static HomeActivity openMe() throws InterruptedException {
		// A fresh home screen is built on each call, so every call reloads the tab's data from the
		// server.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.bottom_usercenter_layout).performClick();
		// A non-empty phone line is taken as the sign that the user's data has been loaded.
		waitFor(() -> shown(home, R.id.tv_userPhone) != null && !shown(home, R.id.tv_userPhone).isEmpty());
		return home;
	}

	/** The text of the visible, non-empty text view with this id, or null when none shows. */
	public static String shown(Activity a, int id) {
		// Searches with withText set, so a view whose text is empty counts as not shown and gives
		// null.
		View v = find(a.getWindow().getDecorView(), id, true);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** The visible view with this id that reacts to a tap. */
	public static View find(View v, int id) {
		// Only views with click listeners match, so a layout with the same id but no handler is
		// skipped.
		return find(v, id, false);
	}

	private static View find(View v, int id, boolean withText) {
		// A hidden view hides its whole subtree, so nothing under it can match.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// With withText set, the view is cast to TextView, so the id must belong to a TextView. A
		// view with the right id that fails the test is not returned, but its children are still
		// searched.
		if (v.getId() == id && (withText ? ((TextView) v).length() > 0 : v.hasOnClickListeners())) {
			return v;
		}
		// The search is depth first in child order, so the first matching view in that order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), id, withText);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void showsTheUserAndOrderCountsAndOpensOrdersAndPoints() throws InterruptedException {
		LoginNativeActivityTest.logIn(PHONE);
		// Two orders are made with false and one with true; the checks below expect these to show
		// as 2 waiting for payment and 1 waiting to be sent.
		TestMember.order(RuntimeEnvironment.getApplication(), false);
		TestMember.order(RuntimeEnvironment.getApplication(), false);
		TestMember.order(RuntimeEnvironment.getApplication(), true);
		HomeActivity home = openMe();
		// The counts arrive after the phone line, so this waits again instead of asserting at
		// once.
		waitFor(() -> "2".equals(shown(home, R.id.person_tv_waitpay)));
		assertEquals("1", shown(home, R.id.person_tv_waitsend));
		// Null means no visible, non-empty count was shown for goods waiting to be received.
		assertEquals(null, shown(home, R.id.person_tv_waitget));
		assertTrue(shown(home, R.id.tv_userPhone).contains("138****0031"));
		String points = shown(home, R.id.ji_fen_number);
		// The points value is kept here so it can be compared with the total on the points page
		// below.
		assertNotEquals("0", points);

		find(home.getWindow().getDecorView(), R.id.ll_person_waitpay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent orders = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
		// The waiting-for-payment entry opens the order list with jumpId "1".
		assertEquals("1", orders.getStringExtra("jumpId"));

		find(home.getWindow().getDecorView(), R.id.user_center_ji_fen_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent jiFen = shadowOf(home).getNextStartedActivity();
		assertEquals(JiFenActivity.class.getName(), jiFen.getComponent().getClassName());
		JiFenActivity page = Robolectric.buildActivity(JiFenActivity.class, jiFen).setup().get();
		// The points page must show the same total that the "me" tab showed.
		waitFor(() -> points.equals(((TextView) page.findViewById(R.id.ji_fen_total_number)).getText().toString()));
		ListView list = page.findViewById(R.id.activity_ji_fen_list_view);
		// More than one row is required, so that a list with only a single row does not pass.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		find(home.getWindow().getDecorView(), R.id.ll_huibi_account).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The wallet entry only needs to start the right screen, so it is not built.
		assertEquals(HuiBiAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrderEntryWhenLoggedOutLogsInFirstAndThenOpensTheOrders() throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.bottom_usercenter_layout).performClick();
		// The logged-out header becoming clickable shows that the tab has finished drawing its
		// logged-out state.
		waitFor(() -> find(home.getWindow().getDecorView(), R.id.rl_nologin) != null);
		find(home.getWindow().getDecorView(), R.id.ll_person_waitpay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// When logged out, the order entry starts the login screen instead of the order list.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginNativeActivity.class.getName(), started.getComponent().getClassName());

		LoginNativeActivity login = Robolectric.buildActivity(LoginNativeActivity.class, started).setup().get();
		LoginNativeActivityTest.type(login, R.id.et_login_phone_number, PHONE);
		login.findViewById(R.id.tv_login_get_code).performClick();
		waitFor(() -> TestRoutes.smsCode(PHONE) != null);
		LoginNativeActivityTest.type(login, R.id.et_login_code, TestRoutes.smsCode(PHONE));
		login.findViewById(R.id.tv_login_button).performClick();
		// Login finishes its own screen when done; only after that does the home screen start the
		// orders it held back.
		waitFor(login::isFinishing);
		Intent orders = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
		// The held-back start keeps the same jumpId that a direct tap gives.
		assertEquals("1", orders.getStringExtra("jumpId"));
	}

	@Test
	public void theGuideOverlayOfVersion388ShowsOnTheFirstLoadAndBackClosesIt() {
		Application app = RuntimeEnvironment.getApplication();
		// The version name is changed before the home screen is built, since the overlay depends
		// on it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.8.8";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.bottom_usercenter_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Back is sent to the activity directly, while the overlay is showing.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The saved flag of 1 records that the overlay has been shown and closed.
		assertEquals(1, MyPreferences.getFloatingLayerFlag(home, "UserCenterFragment_floatingLayer"));
	}
}
