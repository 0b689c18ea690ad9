package com.raltelin.qianheshengyun.app.module.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.kf5.sdk.system.utils.SPUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.TestRoutes;

/**
 * The start: the launcher asks for the privacy consent once, then opens the home screen; a newer
 * version on the server is offered first; a link from outside and the launcher shortcuts open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSplashActivityTest {

	/** Each start begins past the screen bus's guard (wall clock, 1 s) against a quick repeat of the screen the test before opened. */
	@Before
	public void pastTheRepeatGuard() throws InterruptedException {
		Thread.sleep(1100);
	}

	@After
	public void withdrawRelease() {
		// Withdraws the release offered by the server, so the next test starts without an update
		// dialog.
		TestRoutes.release(null, null, null, null);
	}

	private static NewSplashActivity launch() {
		// The intent the launcher sends, so the splash takes its normal start path.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(NewSplashActivity.class, main).setup().get();
	}

	/** Lets the splash's hold, its server calls and its delayed messages run until it opens a screen. */
	private static Intent nextScreen() {
		// The cap is 20 s of wall-clock time; null means no screen was opened. Each round advances
		// the looper 100 ms and sleeps 20 ms of real time, so server answers coming from other
		// threads can arrive.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Each started intent is taken only once, so the first screen opened is the one
			// returned.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return null;
	}

	@Test
	public void agreeingOpensHomeAndASecondStartAsksNoMore() throws InterruptedException {
		NewSplashActivity splash = launch();
		Dialog consent = ShadowDialog.getLatestDialog();
		assertNotNull("the privacy dialog on a first start", consent);
		assertTrue(consent.isShowing());

		consent.findViewById(R.id.tv_agree).performClick();
		// The consent is stored as "1"; a later start reads it and does not ask again.
		assertEquals("1", SPUtils.getAgreeProtocal());
		Intent home = nextScreen();
		assertNotNull("the start goes on after the consent", home);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Otherwise the first start's dialog would still be the latest one, and the null check
		// below would fail.
		ShadowDialog.reset();
		// A later start: past the screen bus's guard (wall clock) against a quick repeat of a screen.
		Thread.sleep(1100);
		launch();
		assertNull("no privacy dialog on a second start", ShadowDialog.getLatestDialog());
		home = nextScreen();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void disagreeingClosesTheApp() {
		NewSplashActivity splash = launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_disArgee).performClick();

		assertTrue(splash.isFinishing());
		// A refusal is stored as "0", and even after 3 s no screen opens.
		assertEquals("0", SPUtils.getAgreeProtocal());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull("nothing opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Runs the start (consent given before) until the update dialog shows, or fails. */
	private static AlertDialog updateDialogOnStart() {
		// With consent already stored, the first dialog to show can only be the update dialog.
		SPUtils.saveAgreeProtocal("1");
		launch();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				return dialog;
			}
			// Checked on every round: the start must hold back every screen until the update is
			// answered.
			assertNull("no screen before the update is answered",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no update dialog");
	}

	@Test
	public void aNewerVersionIsOfferedAndLaterGoesHome() {
		// With "2" the update can be put off; the must-update test passes "1", which hides the
		// "later" button.
		TestRoutes.release("V99.1", "2", System.getProperty("shop.server.url") + "web/index.html", "修复问题");
		AlertDialog dialog = updateDialogOnStart();
		assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
		assertTrue(shadowOf(dialog).getTitle().toString().contains("V99.1"));

		// "Later": the start then continues to the home screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent home = nextScreen();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void aLinkFromOutsideOpensItsPage() {
		SPUtils.saveAgreeProtocal("1");
		// The whole link, query included, must reach the web page unchanged as its url extra.
		String link = "https://r.mall.example/a.html?dalsaza_key=2&dalsaza_value=7";
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		Application app = RuntimeEnvironment.getApplication();
		// Resolving the intent checks the manifest's intent filter, not just the activity class.
		assertEquals("the manifest takes the link", NewSplashActivity.class.getName(),
				app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		Robolectric.buildActivity(NewSplashActivity.class, view).setup();
		Intent home = nextScreen();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The splash opens home first; home then opens the page after its main looper runs.
		Robolectric.buildActivity(HomeActivity.class, home).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(link, page.getStringExtra("url"));
	}

	/** Each launcher shortcut (res/xml/shortcuts.xml, as the launcher reads it) opens its screen. */
	@Test
	public void theShortcutsOpenSearchScanAndTv() throws Exception {
		SPUtils.saveAgreeProtocal("1");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ActivityInfo splash = app.getPackageManager().getActivityInfo(new ComponentName(app, NewSplashActivity.class),
				PackageManager.GET_META_DATA);
		// The shortcuts file is the resource named in the splash's meta-data, just as the launcher
		// finds it.
		XmlResourceParser xml = app.getResources().getXml(splash.metaData.getInt("android.app.shortcuts"));
		List<String> opened = new ArrayList<>();
		// The android namespace, in which the intent attributes are declared.
		String a = "http://schemas.android.com/apk/res/android";
		for (int e = xml.next(); e != XmlResourceParser.END_DOCUMENT; e = xml.next()) {
			// Only intent tags count, so each shortcut adds exactly one opened screen, in file
			// order.
			if (e != XmlResourceParser.START_TAG || !"intent".equals(xml.getName())) {
				continue;
			}
			Intent shortcut = new Intent(xml.getAttributeValue(a, "action"))
					.setClassName(xml.getAttributeValue(a, "targetPackage"), xml.getAttributeValue(a, "targetClass"));
			Thread.sleep(1100); // past the screen bus's guard against a quick repeat
			Robolectric.buildActivity(NewSplashActivity.class, shortcut).setup();
			// Every shortcut also goes through the home screen, which then opens the target.
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextScreen()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View decor = home.getWindow().getDecorView();
			TextView know = decor.findViewById(R.id.tv_target);
			if (know != null) {
				// the scan first explains the camera permission; a tap on "我知道了" reaches it
				assertEquals("我知道了", know.getText().toString());
				// The tap is dispatched to the decor view as a down and an up at the centre of the
				// view, in window coordinates, as a finger would send it.
				int[] at = new int[2];
				know.getLocationInWindow(at);
				long now = SystemClock.uptimeMillis();
				for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
					decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + know.getWidth() / 2f, at[1] + know.getHeight() / 2f, 0));
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
			// A shortcut that opened nothing fails here with a NullPointerException.
			opened.add(shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
		}
		assertEquals("[.module.search.SearchActivity, .module.scan.ScanActivity, .module.firstpage.ProgrammeScheduleActivity]",
				opened.toString());
	}

	@Test
	public void aMustUpdateCannotBePutOff() {
		TestRoutes.release("V99.1", "1", System.getProperty("shop.server.url") + "web/index.html", "");
		AlertDialog dialog = updateDialogOnStart();
		// A must-update leaves no way to put it off.
		assertEquals("no \"later\" button", android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Even after 5 s on the looper's clock the start opens nothing while the dialog waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull("the start waits for the update", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
