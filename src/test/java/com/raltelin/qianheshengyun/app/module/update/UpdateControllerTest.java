package com.raltelin.qianheshengyun.app.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.utils.AppUtils;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.TestRoutes;

/** The update check at start (newscenter_api_VersionAppMsg) against the stand-in server: an older or equal release is not offered. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

	@After
	public void release() {
		// The controller is a singleton. Releasing it makes the next test's getInstance start
		// without this test's listener or state.
		UpdateController.release();
		TestRoutes.release(null, null, null, null);
	}

	@Test
	public void anOlderOrEqualReleaseAsksForNoUpdateAndIsStored() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The server writes versions as "V" plus major.minor.patch, so the app's own version is
		// put in the same form before it is compared.
		String own = "V" + AppUtils.getAppVersion(activity);
		assertTrue("the manifest gives a version", own.matches("V\\d+\\.\\d+\\.\\d+"));
		// A lower release and an equal release must both end in onOthers alone.
		for (String released : new String[]{"V0.9.0", own}) {
			TestRoutes.release(released, "2", "", "");
			// A fresh controller for each round, so the second answer is not read by the first
			// round's listener.
			UpdateController.release();
			assertEquals(released, "[others]", check(activity));
			// Whatever release was answered, the stored update info holds the app's own version.
			assertEquals(own, MyPreferences.getUpdateInfo(activity).getAppVersion());
		}
	}

	/** Runs the check as the start does; the update operations called (netError if none answered). */
	private static String check(Activity activity) {
		// Arrays, so the anonymous listeners can write results that the wait condition reads.
		final List<String> calls = new ArrayList<>();
		final UpdateInfo[] answer = new UpdateInfo[1];
		UpdateController controller = UpdateController.getInstance();
		controller.setOnUpdateInfoListener(new UpdateController.UpdateInfomation() {
			@Override
			public void getUpdateInfo(UpdateInfo updateInfo) {
				answer[0] = updateInfo;
			}

			@Override
			public void onNetError() {
				calls.add("netError");
			}
		});
		controller.getUpdateFromNet(activity, true, true, false, new UpdateStatusOper() {
			public void onNoRecentlyRelease() {
				calls.add("noRecentlyRelease");
			}

			public void onUpdateNote() {
				calls.add("updateNote");
			}

			public void onUpdateMust() {
				calls.add("updateMust");
			}

			public void onUpdateNoNote() {
				calls.add("updateNoNote");
			}

			public void onOthers() {
				calls.add("others");
			}
		}, null);
		// Stops on an answer or on a network error. The string lists only the operations called
		// until then.
		MainLooper.runUntil(() -> answer[0] != null || calls.contains("netError"));
		return calls.toString();
	}
}
