package com.raltelin.qianheshengyun.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.raltelin.qianheshengyun.app.module.MsgPushActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A push message shows a notification; tapping it while the app runs opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

	@Test
	public void productPushOpensTheProductWhenTapped() {
		Application app = RuntimeEnvironment.getApplication();
		MyPushMessageReceiver receiver = new MyPushMessageReceiver();
		// This first message has no ckey and must post nothing; only the second is shown.
		receiver.onMessage(app, "{\"ctitle\":\"新品到货\",\"cmsg\":\"快来看看\",\"ctype\":\"1001\"}", null);
		receiver.onMessage(app, "{\"ctitle\":\"新品到货\",\"cmsg\":\"快来看看\",\"ctype\":\"1001\",\"ckey\":\"8016001\"}", null);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals("a message without ckey shows nothing", 1, shown.size());
		assertEquals("新品到货", shadowOf(shown.get(0)).getContentTitle().toString());
		// The tap opens MsgPushActivity, not the product. That page routes by ctype.
		Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(MsgPushActivity.class.getName(), tapped.getComponent().getClassName());

		ActivityController<MsgPushActivity> push = Robolectric.buildActivity(MsgPushActivity.class, tapped);
		// The page is set as not the task root, as when the app is already running. In that case
		// it goes straight to the product.
		shadowOf(push.get()).setIsTaskRoot(false);
		push.setup();
		// Runs posted work, so a start the page queued is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent product = shadowOf(app).getNextStartedActivity();
		// Any subclass of BaseProductDetailActivity passes. On failure, the message names the
		// class that was started.
		assertTrue(product.getComponent().getClassName(),
				BaseProductDetailActivity.class.isAssignableFrom(classOf(product)));
		assertEquals("8016001", product.getStringExtra("goodsNum"));
		// The push page finishes once it has forwarded.
		assertTrue(push.get().isFinishing());
	}

	@Test
	public void tappedXgPushOpensThePushPage() {
		Application app = RuntimeEnvironment.getApplication();
		// as on a phone: an app built for Android 9 or later may start a screen from outside one
		// only in a new task (the host's default target, 24, lets it pass)
		int target = app.getApplicationInfo().targetSdkVersion;
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.P;
		try {
			new MessageReceiver().onNotificationClickedResult(app, new XGPushClickedResult(
					XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "{\"ctype\":\"1001\",\"ckey\":\"8016001\"}"));
		} finally {
			// The host's target is restored even if the call throws, so later tests keep it.
			app.getApplicationInfo().targetSdkVersion = target;
		}
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MsgPushActivity.class.getName(), opened.getComponent().getClassName());
		// ckey is passed on unchanged as an extra.
		assertEquals("8016001", opened.getStringExtra("ckey"));
	}

	/**
	 * A started class that cannot be loaded fails the test as an assertion.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
