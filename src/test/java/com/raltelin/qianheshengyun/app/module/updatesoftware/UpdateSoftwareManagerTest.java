/*
 * Drives one update download against the test server and checks that three routes reach the
 * package installer with the downloaded file: a direct install call, a tap on the completion
 * notification, and the update popup window. The callback fills two one-element arrays, the
 * finished path and a count of failure reports, and MainLooper.runUntil spins until either is set,
 * so a failed download ends the wait instead of hanging. The first install intent's data is what
 * the later two routes are compared with, so the steps must run in this order.
 */
package com.raltelin.qianheshengyun.app.module.updatesoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.common.view.UpdatePupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The new version's download, from the server the update answer names, and its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateSoftwareManagerTest {

	@Test
	public void downloadsTheFileAndHandsItToTheInstaller() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// One-element arrays let the anonymous callback write results the test then reads; done
		// stays null until downLoadComplete, and failed counts only STATUS_FAILED reports.
		final String[] done = new String[1];
		final int[] failed = new int[1];
		UpdateSoftwareManager manager = UpdateSoftwareManager.getInstance(app);
		manager.setmDownLoaderSoftwareCallBack(new UpdateSoftwareManager.DownLoaderSoftwareCallBack() {
			@Override
			public void downLoadSizeChange(int updateSize, int totalSize, int result) {
				if (result == UpdateSoftwareManager.STATUS_FAILED) {
					failed[0]++;
				}
			}

			@Override
			public void downLoadComplete(String filePath) {
				done[0] = filePath;
			}
		});
		// The server base comes from a system property; the file served at web/index.html is what
		// gets downloaded, and only its length is checked, never its content.
		manager.startDownApk(System.getProperty("shop.server.url") + "web/index.html");
		// Stops on either outcome, so a failure shows up as the null-path assertion below rather
		// than as an endless wait.
		MainLooper.runUntil(() -> done[0] != null || failed[0] > 0);

		assertNotNull("download completed", done[0]);
		File file = new File(done[0]);
		assertTrue(file.length() > 0);

		// install must return true and leave its intent as the application's next started
		// activity, which the next line takes off the queue.
		assertTrue(manager.install(done[0]));
		Intent install = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file goes out as a content Uri under the file provider's authority, not as a raw
		// file path.
		assertEquals("com.hjy.android.app.fileprovider", install.getData().getAuthority());

		// Tapping the notification that says the download is done installs the same file.
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 1 may not carry its data Uri yet when the download callback
		// fires, so this waits until the saved intent behind its pending intent has one.
		MainLooper.runUntil(() -> Shadows.shadowOf(Shadows.shadowOf(notices).getNotification(1).contentIntent)
				.getSavedIntent().getData() != null);
		Intent tap = Shadows.shadowOf(Shadows.shadowOf(notices).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		// Same Uri as the direct install, so both routes open the one downloaded file.
		assertEquals(install.getData(), tap.getData());
		assertEquals("application/vnd.android.package-archive", tap.getType());

		// The update window that the start shows hands its download to the installer the same way.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateInfo info = new UpdateInfo();
		info.setAppUrl(System.getProperty("shop.server.url") + "web/index.html");
		// The popup reads its download address from the saved update info, so that info has to be
		// stored before the window is built.
		MyPreferences.saveUpdateInfo(activity, info);
		new UpdatePupWindow(activity, "更新", true).showAsDropDown(activity.getWindow().getDecorView(), 0, 0);
		MainLooper.runUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		Intent window = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", window.getType());
		// Only the authority is compared here, not the whole Uri as for the notification.
		assertEquals(install.getData().getAuthority(), window.getData().getAuthority());
	}
}
