package com.raltelin.qianheshengyun.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.kf5.sdk.system.utils.SPUtils;
import com.raltelin.qianheshengyun.app.db.alarm.AlarmClockDaoImpl;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.MsgPushActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.flashbuy.AlarmControllerFlashBuy;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;
import com.raltelin.qianheshengyun.app.module.wap.AlarmWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A flash-sale reminder set on the flash-sale page fires at the sale's start: with the phone asleep
 * a notification says so, and tapping it starts the app on that page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockFlashBuyServiceTest {

	@After
	public void clearTimer() {
		// The timer is a singleton, so it is cleared to keep a countdown from this test firing in
		// the next.
		AlarmControllerFlashBuy.getInstance().clear();
	}

	/**
	 * Up to 400 rounds, each with 100 ms of looper time and 20 ms of real sleep: 40 s of looper
	 * clock and about 8 s of real time. Work off the main thread needs the real time. Returns null
	 * if nothing started.
	 */
	private static Intent waitForStart(Application app) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void reminderFiresANotificationThatOpensTheSalePage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The program's start started the service; the host runs it, as Android would.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("the start starts the reminder service", started);
		assertEquals(AlarmClockFlashBuyService.class.getName(), started.getComponent().getClassName());
		// Flags 0 and start id 1, as for a first start.
		Robolectric.buildService(AlarmClockFlashBuyService.class, started).create().startCommand(0, 1);
		// The property is expected to end in "/", since the page path is appended to it directly.
		String page = System.getProperty("shop.server.url") + "web/ceventpage.html?id=7";
		Intent open = new Intent().putExtra("url", page);
		AlarmWebViewActivity sale = Robolectric.buildActivity(AlarmWebViewActivity.class, open).setup().get();

		// The phone is asleep when the sale starts.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
		// systemTime and startTime are formatted alike. So the sale starts 2 s after now, whatever
		// the default time zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		long now = System.currentTimeMillis();
		sale.notifyOnAndroid("{\"productCode\":\"8016001\",\"type\":\"1\",\"switchStatus\":\"1\",\"systemTime\":\""
				+ f.format(new Date(now)) + "\",\"startTime\":\"" + f.format(new Date(now + 2000)) + "\"}");
		// Setting the reminder starts the service again.
		assertEquals(AlarmClockFlashBuyService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Runs queued work so the reminder is stored before it is read back.
		shadowOf(Looper.getMainLooper()).idle();
		List<AlarmClockEntity> stored = new AlarmClockDaoImpl(app).findAll();
		assertEquals(1, stored.size());
		assertEquals("8016001", stored.get(0).getProductCode());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits in real time, not looper time, for the 2 s countdown: up to 500 × 20 ms = 10 s.
		for (int i = 0; i < 500 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals("one notification at the start time", 1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("抢购即将开始，快来摆好pose！", shadowOf(n).getContentText().toString());

		Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MsgPushActivity.class.getName(), tapped.getComponent().getClassName());
		String url = tapped.getStringExtra("ckey");
		// The page address already has "?id=7", so the time is appended with "&".
		assertTrue(url, url.startsWith(page + "&time="));

		// Drops the starts recorded so far, so the next one read is the push page's.
		shadowOf(app).clearNextStartedActivities();
		// Without the not-task-root setting used for a running app, the push page goes through the
		// splash screen.
		Robolectric.buildActivity(MsgPushActivity.class, tapped).setup();
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(NewSplashActivity.class.getName(), splash.getComponent().getClassName());
		// Marks the protocol as agreed so the splash does not stop for it.
		SPUtils.saveAgreeProtocal("1");
		Robolectric.buildActivity(NewSplashActivity.class, splash).setup();
		// Home may start only after the splash's delays and background work, so the test polls for
		// it.
		Intent home = waitForStart(app);
		assertNotNull(home);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		JumpRules rules = (JumpRules) home.getSerializableExtra("jumpRules");
		// Home gets the same address as a web jump, so the sale page opens once the app is up.
		assertEquals(JumpRules.WAP_TYPE, rules.type);
		assertEquals(url, rules.value);
	}

	@Test
	public void reminderNotificationIsPostedOnAChannelOfTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		// Created but never started, so only onTimeEnd below can post.
		AlarmClockFlashBuyService service = Robolectric.buildService(AlarmClockFlashBuyService.class).create().get();
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
		AlarmClockEntity sale = new AlarmClockEntity();
		sale.setProductCode("8016001");
		sale.setType("1");
		service.onTimeEnd(new ArrayList<>(Collections.singletonList(sale)));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Android 8 and later show a notification only on a channel the app has made
		assertNotNull("a notification without a channel is dropped", n.getChannelId());
		// The channel must exist in the manager, not just be named on the notification.
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));
	}
}
